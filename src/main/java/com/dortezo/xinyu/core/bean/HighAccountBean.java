/*
 * Holds two int values with plain accessors and no derived logic; both read 0 until set.
 */
package com.dortezo.xinyu.core.bean;

public class HighAccountBean {
	
	private int roomQuota;
	private int reportMoney;
	
	public int getRoomQuota() {
		return roomQuota;
	}

	public void setRoomQuota(int roomQuota) {
		this.roomQuota = roomQuota;
	}

	public int getReportMoney() {
		return reportMoney;
	}

	public void setReportMoney(int reportMoney) {
		this.reportMoney = reportMoney;
	}

}
