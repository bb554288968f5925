/*
 * Gathers one ticket's details: the holder's identity and contact, order and ticket codes, int
 * price and status codes, long time values, and refund and reserve data. Most fields are private
 * with getters, while the trailing group is public and read or written directly.
 */
package com.dortezo.xinyu.core.bean;

import java.util.ArrayList;
import java.util.List;

public class TicketDetailBean {

    private int userId;
    private String userName;
    private String nickname;
    private String avatar;
    private String mobile;
    private String userOrganizationName;
    private String orderNo;
    private String ticketCode;
    private String qrCode;
    private String qrCodeUrl;
    /**
     * The price and amount fields are ints, so no fractional part is held.
     */
    private int price;
    private int status;
    private int sourceType;
    private int availableType;
    private List<String> assignPlaceNames;
    private long addTime;
    private long startTime;
    private long endTime;
    private int addUserId;
    private String belongUserName;
    private String roomName;
    private int applyStatus;
    /**
     * overdueDays and overdueServiceAmt are separate values; nothing here computes one from the
     * other.
     */
    private int overdueDays;
    private int overdueServiceAmt;
    /**
     * From here on the fields are public. Only refundAmt also has a getter, so the rest are
     * reached as fields, and writes to them bypass any accessor.
     */
    public int refundAmt;
    public int payType;
    public String roomManagerUserName;
    public String reserveUserName;
    public long reserveDate;
    public long openRoomTime;
    public long upStageTime;
    public long closeRoomTime;
    public long refundApplyTime;
    public long refundApproveTime;
    public String refundApproveUserNames;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserOrganizationName() {
        return userOrganizationName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public int getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getAvailableType() {
        return availableType;
    }

    public List<String> getAssignPlaceNames() {
        // A null list yields a new empty ArrayList on each call, so callers can iterate without a
        // null check. Items added to that fresh list are lost, because it is not stored back.
        return assignPlaceNames == null ? new ArrayList<String>() : assignPlaceNames;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getAddUserId() {
        return addUserId;
    }

    public String getBelongUserName() {
        return belongUserName;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getOverdueDays() {
        return overdueDays;
    }

    public int getOverdueServiceAmt() {
        return overdueServiceAmt;
    }

    public int getRefundAmt() {
        return refundAmt;
    }
}
