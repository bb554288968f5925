/*
 * Holds the settlement details for one room payment: the amounts already paid and in total,
 * separate cigarette, snack and other charges, int flags for which charge types and payment modes
 * apply, a description, a roomCardUrl string and the owning user. It is pure data. No method adds
 * the charges up or checks them against totalAmount or already_amount, so any settlement
 * arithmetic is left to the caller.
 */
package com.dortezo.xinyu.core.bean;

public class RoomDetailSettleBean {


    /**
     * already_amount : 0
     * belongUser : {"nickname":"","userId":""}
     * cigaretteMoney : 0
     * creditPayStatus : 0
     * desc :
     * isCigarette : 0
     * isCreditPay : 0
     * isHourField : 0
     * isOther : 0
     * isSnacks : 0
     * isSubstitutePay : 0
     * otherMoney : 0
     * roomCardUrl :
     * snacksMoney : 0
     * status : 0
     */

    private int already_amount;
    /**
     * Null until setBelongUser is called; the sample shows it arriving with empty nickname and
     * userId strings rather than being absent.
     */
    private BelongUserModel belongUser;
    /**
     * Money fields are plain ints returned exactly as stored, without the division by 100 that
     * RoomCurrentInfoResp applies to its price.
     */
    private int cigaretteMoney;
    private int creditPayStatus;
    private String desc;
    /**
     * The is* fields are int flags, shown as 0 in the sample. This class never maps them to
     * booleans, so callers compare the int directly, and any value passes through unchanged.
     */
    private int isCigarette;
    private int isCreditPay;
    private int isHourField;
    private int isOther;
    private int isSnacks;
    private int isSubstitutePay;
    private int otherMoney;
    private String roomCardUrl;
    private int snacksMoney;
    private int status;

    /**
     * roomDetailed, roomId, roomName, roomPayDetailedId, totalAmount and roomPayId are absent from
     * the sample key list above; the int ones read 0 when not set.
     */
    private String roomDetailed;

    private int roomId;

    private String roomName;

    private int roomPayDetailedId;

    private int totalAmount;


    private int roomPayId;

    public int getRoomPayId() {
        return roomPayId;
    }

    public void setRoomPayId(int roomPayId) {
        this.roomPayId = roomPayId;
    }

    public int getIsCreditPay() {
        return isCreditPay;
    }

    public void setIsCreditPay(int isCreditPay) {
        this.isCreditPay = isCreditPay;
    }

    public int getCreditPayStatus() {
        return creditPayStatus;
    }

    public void setCreditPayStatus(int creditPayStatus) {
        this.creditPayStatus = creditPayStatus;
    }

    public int getIsSubstitutePay() {
        return isSubstitutePay;
    }

    public void setIsSubstitutePay(int isSubstitutePay) {
        this.isSubstitutePay = isSubstitutePay;
    }

    public int getIsSnacks() {
        return isSnacks;
    }

    public void setIsSnacks(int isSnacks) {
        this.isSnacks = isSnacks;
    }

    public int getIsCigarette() {
        return isCigarette;
    }

    public void setIsCigarette(int isCigarette) {
        this.isCigarette = isCigarette;
    }

    public int getIsOther() {
        return isOther;
    }

    public void setIsOther(int isOther) {
        this.isOther = isOther;
    }

    /**
     * The accessor names keep the field's underscore, so JavaBeans property mapping sees a
     * property named already_amount.
     */
    public int getAlready_amount() {
        return already_amount;
    }

    public void setAlready_amount(int already_amount) {
        this.already_amount = already_amount;
    }

    public int getIsHourField() {
        return isHourField;
    }

    public void setIsHourField(int isHourField) {
        this.isHourField = isHourField;
    }

    public String getRoomCardUrl() {
        return roomCardUrl;
    }

    public void setRoomCardUrl(String roomCardUrl) {
        this.roomCardUrl = roomCardUrl;
    }

    public int getCigaretteMoney() {
        return cigaretteMoney;
    }

    public void setCigaretteMoney(int cigaretteMoney) {
        this.cigaretteMoney = cigaretteMoney;
    }

    public int getSnacksMoney() {
        return snacksMoney;
    }

    public void setSnacksMoney(int snacksMoney) {
        this.snacksMoney = snacksMoney;
    }

    public int getOtherMoney() {
        return otherMoney;
    }

    public void setOtherMoney(int otherMoney) {
        this.otherMoney = otherMoney;
    }

    public BelongUserModel getBelongUser() {
        return belongUser;
    }

    public void setBelongUser(BelongUserModel belongUser) {
        this.belongUser = belongUser;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRoomDetailed() {
        return roomDetailed;
    }

    public void setRoomDetailed(String roomDetailed) {
        this.roomDetailed = roomDetailed;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRoomPayDetailedId() {
        return roomPayDetailedId;
    }

    public void setRoomPayDetailedId(int roomPayDetailedId) {
        this.roomPayDetailedId = roomPayDetailedId;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * userId is a String here, while RoomCurrentInfoResp keeps its user ids as Integer, so ids
     * from this model need parsing before they can be compared with those.
     */
    public static class BelongUserModel {
        /**
         * nickname :
         * userId :
         */

        private String nickname;
        private String userId;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
