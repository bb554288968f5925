/*
 * Pairs a float amount with an int type, both set by the constructor and changeable later. Being
 * float, amounts such as 0.1 are stored only approximately.
 */
package com.dortezo.xinyu.core.bean;

public class DuctMoneyBean {

	private float inputMoney;
	private int userType;

	public DuctMoneyBean(float inputMoney, int userType) {
		this.inputMoney = inputMoney;
		this.userType = userType;
	}

	public float getInputMoney() {
		return inputMoney;
	}

	public void setInputMoney(float inputMoney) {
		this.inputMoney = inputMoney;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
