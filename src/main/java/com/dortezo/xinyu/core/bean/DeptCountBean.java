/*
 * Holds three int totals with plain accessors. Each starts at 0, and nothing here keeps them
 * consistent with one another, such as one sum bounding another.
 */
package com.dortezo.xinyu.core.bean;

public class DeptCountBean {

	private int disabledSum;
	private int newSum;
	private int userSum;

	public int getDisabledSum() {
		return disabledSum;
	}

	public void setDisabledSum(int disabledSum) {
		this.disabledSum = disabledSum;
	}

	public int getNewSum() {
		return newSum;
	}

	public void setNewSum(int newSum) {
		this.newSum = newSum;
	}

	public int getUserSum() {
		return userSum;
	}

	public void setUserSum(int userSum) {
		this.userSum = userSum;
	}
}
