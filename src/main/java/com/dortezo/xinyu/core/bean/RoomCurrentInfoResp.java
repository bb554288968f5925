/*
 * Describes one room's current state for display: identity and area, reservation and owner
 * details, time period, timestamps, its reservation list and its on-stage details. Most accessors
 * pass values straight through, but three getters reshape what was set. The price getter divides
 * by 100, and the size-type and use-status getters turn stored integer codes into Chinese labels,
 * while roomStatus exposes the raw use-status code. Every setter stores the raw value, so reading
 * a value back does not always return what was written.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class RoomCurrentInfoResp {
    private Integer roomId;
    private String roomName;
    private Integer roomAreaId;
    private String roomAreaName;
    private String roomManageNickName;
    private Integer roomUseStatus;
    private int roomPrice;
    private String custName;//客人姓名
    private String custMobile;//客人电话
    private Integer addUserId;//预约人id
    private String addUserNickName;//预约人nickName
    private Integer ownUserId;//归属人id
    private String ownUserNickName;//归属人nickName
    private Integer periodId;//时段id
    private String periodName;//时段名称
    private String periodStartTime;//时段开始时间
    private String periodEndTime;//时段结束时间
    private String remark;//备注
    /**
     * openTime, reserveAddTime and turnWarnTime are primitives and read 0 until set, whereas the
     * Integer id fields read null.
     */
    private long openTime;
    private long reserveAddTime;
    private List<RoomReserveManageResp> reserveList;//房间预定列表
    private CompanyRoomUpStageInfoResp upStageInfo;//房间台上信息
    private long turnWarnTime;//预计离开时间
    private Integer turnWarnUserId;//调台提醒人id
    private String turnWarnUserNickName;//调台提醒人nickName
    /**
     * Holds a numeric size code, but its only getter returns a label, so the code itself cannot be
     * read back through this class.
     */
    private Integer roomSizeType;

    /**
     * Uses integer division, so fractions are dropped: after setRoomPrice(1999) this returns 19,
     * and after setRoomPrice(99) it returns 0. Negative amounts truncate toward zero, so -150
     * gives -1.
     */
    public int getRoomPrice() {
        return roomPrice/100;
    }

    public void setRoomPrice(int roomPrice) {
        this.roomPrice = roomPrice;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    /**
     * Codes outside 0 to 3 match no case and return an empty string. The switch unboxes the
     * Integer, so a null roomSizeType, which is the default before setRoomSizeType is called,
     * throws NullPointerException.
     */
    public String getRoomSizeType() {
        String s = "";
        switch (roomSizeType){
            case (0): s = "小包"; break;
            case (1): s = "中包"; break;
            case (2): s = "大包"; break;
            case (3): s = "豪包"; break;
        }
        return s;
    }

    public long getReserveAddTime() {
        return reserveAddTime;
    }

    public void setReserveAddTime(long reserveAddTime) {
        this.reserveAddTime = reserveAddTime;
    }

    public void setRoomSizeType(Integer roomSizeType) {
        this.roomSizeType = roomSizeType;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Integer getRoomAreaId() {
        return roomAreaId;
    }

    public void setRoomAreaId(Integer roomAreaId) {
        this.roomAreaId = roomAreaId;
    }

    public String getRoomAreaName() {
        return roomAreaName;
    }

    public void setRoomAreaName(String roomAreaName) {
        this.roomAreaName = roomAreaName;
    }

    public String getRoomManageNickName() {
        return roomManageNickName;
    }

    public void setRoomManageNickName(String roomManageNickName) {
        this.roomManageNickName = roomManageNickName;
    }

    /**
     * Codes outside 0 to 3 give an empty string, and a null code throws NullPointerException on
     * unboxing. This mapping treats 0 as vacant, 1 as reserved and 2 as in use, while
     * ReserverInfoBean describes its use status with 1 as vacant, 2 as reserved and 3 as open, so
     * the same number means different things in the two beans.
     */
    public String getRoomUseStatus() {
        String s = "";
        switch (roomUseStatus){
            case (0): s = "空房"; break;
            case (1): s = "预定"; break;
            case (2): s = "使用中"; break;
            case (3): s = "异常"; break;
        }
        return s;
    }

    /**
     * Gives the raw use-status code for numeric comparisons, since getRoomUseStatus returns only
     * the label. It unboxes as well, so a null code throws NullPointerException.
     */
    public int roomStatus(){
        return roomUseStatus;
    }

    public void setRoomUseStatus(Integer roomUseStatus) {
        this.roomUseStatus = roomUseStatus;
    }

    /**
     * Returns the list reference held by the bean, not a copy; it is null until setReserveList is
     * called.
     */
    public List<RoomReserveManageResp> getReserveList() {
        return reserveList;
    }

    public void setReserveList(List<RoomReserveManageResp> reserveList) {
        this.reserveList = reserveList;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }

    public Integer getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(Integer addUserId) {
        this.addUserId = addUserId;
    }

    public String getAddUserNickName() {
        return addUserNickName;
    }

    public void setAddUserNickName(String addUserNickName) {
        this.addUserNickName = addUserNickName;
    }

    public Integer getOwnUserId() {
        return ownUserId;
    }

    public void setOwnUserId(Integer ownUserId) {
        this.ownUserId = ownUserId;
    }

    public String getOwnUserNickName() {
        return ownUserNickName;
    }

    public void setOwnUserNickName(String ownUserNickName) {
        this.ownUserNickName = ownUserNickName;
    }

    public Integer getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Integer periodId) {
        this.periodId = periodId;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getPeriodStartTime() {
        return periodStartTime;
    }

    public void setPeriodStartTime(String periodStartTime) {
        this.periodStartTime = periodStartTime;
    }

    public String getPeriodEndTime() {
        return periodEndTime;
    }

    public void setPeriodEndTime(String periodEndTime) {
        this.periodEndTime = periodEndTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public CompanyRoomUpStageInfoResp getUpStageInfo() {
        return upStageInfo;
    }

    public void setUpStageInfo(CompanyRoomUpStageInfoResp upStageInfo) {
        this.upStageInfo = upStageInfo;
    }

    public long getTurnWarnTime() {
        return turnWarnTime;
    }

    public void setTurnWarnTime(long turnWarnTime) {
        this.turnWarnTime = turnWarnTime;
    }

    public Integer getTurnWarnUserId() {
        return turnWarnUserId;
    }

    public void setTurnWarnUserId(Integer turnWarnUserId) {
        this.turnWarnUserId = turnWarnUserId;
    }

    public String getTurnWarnUserNickName() {
        return turnWarnUserNickName;
    }

    public void setTurnWarnUserNickName(String turnWarnUserNickName) {
        this.turnWarnUserNickName = turnWarnUserNickName;
    }



}
