/*
 * Holds four int counters and amounts with plain getters and setters and no derived values. Each
 * defaults to 0, so an unfilled bean reports zero money and zero counts rather than signalling
 * absence.
 */
package com.dortezo.xinyu.core.bean;

public class CollectStaticBean {

	private int collectedMoney;
	private int manageExpense;
	private int payCount;
	private int sumCount;

	public int getCollectedMoney() {
		return collectedMoney;
	}

	public void setCollectedMoney(int collectedMoney) {
		this.collectedMoney = collectedMoney;
	}

	public int getManageExpense() {
		return manageExpense;
	}

	public void setManageExpense(int manageExpense) {
		this.manageExpense = manageExpense;
	}

	public int getPayCount() {
		return payCount;
	}

	public void setPayCount(int payCount) {
		this.payCount = payCount;
	}

	public int getSumCount() {
		return sumCount;
	}

	public void setSumCount(int sumCount) {
		this.sumCount = sumCount;
	}
}
