/*
 * Mutable holder for one box or room record, with every setter storing its argument unchecked.
 * Most String fields start as empty strings, so their getters return "" rather than null until a
 * caller sets them. hourUrl has no initializer, so it reads null. Int and long fields start at 0,
 * so an unset status, id or open time can't be told apart from a real 0.
 */
package com.dortezo.xinyu.core.bean;

public class BoxSettingBean {
	
	//居家工作操作相关
	private String roomManageNickName = "";
	private String reserveAddUserNickName = "";
	private String reserveAddUserId = "";
	/**
	 * Defaults to 0, which is one of the listed states in both modes, so a freshly built bean
	 * already reads as that state rather than as unset.
	 */
	private int useStatus; //钥匙箱 -1 空闲 0 配送成功未扫   1已使用  2取消 居家 0未归位 1已归位
	private int consumeHistoryId;
	private String roomName = "";
	
	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	/**
	 * Only a getter is declared, so code working through accessors can read this value but not
	 * change it; left unassigned it reads 0.
	 */
	private int informationStatus;
	
	public int getInformationStatus() {
		return informationStatus;
	}

	public String getReserveAddUserNickName() {
		return reserveAddUserNickName;
	}

	public void setReserveAddUserNickName(String reserveAddUserNickName) {
		this.reserveAddUserNickName = reserveAddUserNickName;
	}

	public String getReserveAddUserId() {
		return reserveAddUserId;
	}

	public void setReserveAddUserId(String reserveAddUserId) {
		this.reserveAddUserId = reserveAddUserId;
	}

	public int getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(int useStatus) {
		this.useStatus = useStatus;
	}

	public int getConsumeHistoryId() {
		return consumeHistoryId;
	}

	public void setConsumeHistoryId(int consumeHistoryId) {
		this.consumeHistoryId = consumeHistoryId;
	}

	private long openTime;
    private String periodEndTime = "";
    private String periodName = "";
    private String periodStartTime = "";
	private int roomId; //钥匙箱
	
	public long getOpenTime() {
		return openTime;
	}

	public void setOpenTime(long openTime) {
		this.openTime = openTime;
	}

	public String getPeriodEndTime() {
		return periodEndTime;
	}

	public void setPeriodEndTime(String periodEndTime) {
		this.periodEndTime = periodEndTime;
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

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getRoomManageNickName() {
		return roomManageNickName;
	}

	public void setRoomManageNickName(String roomManageNickName) {
		this.roomManageNickName = roomManageNickName;
	}

	public String getHourUrl() {
		return hourUrl;
	}

	public void setHourUrl(String hourUrl) {
		this.hourUrl = hourUrl;
	}

	/**
	 * Unlike the other String fields this one has no initializer, so getHourUrl returns null until
	 * setHourUrl is called.
	 */
	private String hourUrl;
	
	public int getWorkRegister() {
		return workRegister;
	}

	public void setWorkRegister(int workRegister) {
		this.workRegister = workRegister;
	}

	//居家字段
	private int workRegister;
	
	//居家字段(1表示居家状态，0表示普通配送)
	private int isHourField;
	
	/**
	 * The getter keeps the field's "is" prefix inside its name, giving getIsHourField rather than
	 * isHourField; keep the setter's name in step with it.
	 */
	public int getIsHourField() {
		return isHourField;
	}

	public void setIsHourField(int isHourField) {
		this.isHourField = isHourField;
	}

	public int getHourFieldType() {
		return hourFieldType;
	}

	public void setHourFieldType(int hourFieldType) {
		this.hourFieldType = hourFieldType;
	}

	//居家字段(居家工单类型，1表示居家领用，2表示居家配送)
    private int hourFieldType;

}
