/*
 * Holds an int flag and a url String; the accessors come before the fields, and the url is null
 * until set.
 */
package com.dortezo.xinyu.core.bean;

public class ElectronHasDialogBean {
	
	public int getIsAgreement() {
		return isAgreement;
	}

	public void setIsAgreement(int isAgreement) {
		this.isAgreement = isAgreement;
	}

	public String getElectronicUrl() {
		return electronicUrl;
	}

	public void setElectronicUrl(String electronicUrl) {
		this.electronicUrl = electronicUrl;
	}

	private int isAgreement;
	//app未签署，弹窗中点击协议查看链接，
	private String electronicUrl;

}
