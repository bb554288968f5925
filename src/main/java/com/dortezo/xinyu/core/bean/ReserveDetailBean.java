/*
 * Holds one room reservation request: customer details, room and period ids, time values, image
 * and remark strings, and int status codes. Two methods beyond the plain accessors turn int codes
 * into Chinese labels: getApply maps applyStatus and RoomSize maps roomSizeType. Both return an
 * empty string for unknown codes. The mapped fields still accept any int, so both label methods
 * fall through to that empty default for values outside their cases.
 */
package com.dortezo.xinyu.core.bean;


public class ReserveDetailBean {

    /**
     * roomPrice is a long and is returned unscaled; no unit conversion happens in this class.
     */
    private long roomPrice;
    private long approveTime;
    private long applyTime;
    private String custMobile;
    private String refuseReason;
    private String roomName;
    private int id;
    private int custNum;
    private String custName;
    /**
     * The period start and end are strings while approveTime and applyTime are longs, so the two
     * kinds of time cannot be compared without parsing.
     */
    private String periodStartTime;
    private int periodId;
    private int roomId;
    private int companyId;
    private int addUserId;
    private int roomSizeType;
    private String periodName;
    /**
     * imgs is a single string; this class does not split it into separate images.
     */
    private String imgs;
    private String remark;
    private int applyStatus;
    private String periodEndTime;
    /**
     * status is separate from applyStatus and has no label method here.
     */
    private int status;

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public long getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(long approveTime) {
        this.approveTime = approveTime;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public long getRoomPrice() {
        return roomPrice;
    }

    public void setRoomPrice(long roomPrice) {
        this.roomPrice = roomPrice;
    }

    public int getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(int addUserId) {
        this.addUserId = addUserId;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    /**
     * Builds the label from applyStatus on each call instead of storing it; for example
     * applyStatus 2 returns the label under case 2, and 7 returns an empty string. Bean tools may
     * see it as a read-only property named apply.
     */
    public String getApply(){
        switch (applyStatus){
            case 0:
                return "申请中";
            case 1:
                return "申请成功";
            case 2:
                return "申请失败";
            case 3:
                return "取消申请";
            default:
                return "";
        }
    }
    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public int getCustNum() {
        return custNum;
    }

    public void setCustNum(int custNum) {
        this.custNum = custNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getPeriodEndTime() {
        return periodEndTime;
    }

    public void setPeriodEndTime(String periodEndTime) {
        this.periodEndTime = periodEndTime;
    }

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public int getRoomSizeType() {
        return roomSizeType;
    }

    /**
     * Maps roomSizeType 0 through 3 to four size labels in case order, so roomSizeType 1 returns
     * the second label; any other code, including a negative one, returns an empty string. Its
     * capitalized name does not follow the getter pattern, so bean tools do not treat it as a
     * property.
     */
    public String RoomSize(){
        switch (roomSizeType){
            case 0:
                return "小包";
            case 1:
                return "中包";
            case 2:
                return "大包";
            case 3:
                return "豪包";
            default:
                return "";

        }
    }
    public void setRoomSizeType(int roomSizeType) {
        this.roomSizeType = roomSizeType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
