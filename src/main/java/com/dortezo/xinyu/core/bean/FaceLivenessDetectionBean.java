/*
 * Holds status data in plain fields with a getter and setter each: a usage count with its prompt
 * text, a business id, a check count and version, auth and company payment status with display
 * names, and payment code, amount and name. Ints default to 0 and strings to null. Nothing here
 * ties a status code to its name string.
 */
package com.dortezo.xinyu.core.bean;

public class FaceLivenessDetectionBean {

	private int detectionTimesUsed;

	public int getDetectionTimesUsed() {
		return detectionTimesUsed;
	}

	public void setDetectionTimesUsed(int detectionTimesUsed) {
		this.detectionTimesUsed = detectionTimesUsed;
	}

	/**
	 * The prompt text is stored separately from the count, so setting the count does not update
	 * it.
	 */
	public String getDetectionTimesUsedPrompt() {
		return detectionTimesUsedPrompt;
	}

	public void setDetectionTimesUsedPrompt(String detectionTimesUsedPrompt) {
		this.detectionTimesUsedPrompt = detectionTimesUsedPrompt;
	}

	private String detectionTimesUsedPrompt;

	public int getKeNoPay() {
		return keNoPay;
	}

	public void setKeNoPay(int keNoPay) {
		this.keNoPay = keNoPay;
	}

	private int keNoPay;


	/**
	 * 刷脸业务id
	 */
	private String businessId;

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	private int checkVersion;

	public int getCheckVersion() {
		return checkVersion;
	}

	public void setCheckVersion(int checkVersion) {
		this.checkVersion = checkVersion;
	}

	/**
	 * 公司刷脸次数
	 */
	private int checkNum;

	public int getCheckNum() {
		return checkNum;
	}

	public void setCheckNum(int checkNum) {
		this.checkNum = checkNum;
	}


	public String getCompanyPayStatusName() {
		return companyPayStatusName;
	}

	public void setCompanyPayStatusName(String companyPayStatusName) {
		this.companyPayStatusName = companyPayStatusName;
	}

	private String companyPayStatusName;

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	/**
	 * authStatus and authStatusName are independent, so a new code leaves the old name in place
	 * until setAuthStatusName is called too.
	 */
	public String getAuthStatusName() {
		return authStatusName;
	}

	public void setAuthStatusName(String authStatusName) {
		this.authStatusName = authStatusName;
	}

	private int authStatus;

	private String authStatusName;

	/**
	 * Returns the raw int; the documented values are 0 and 1, but any int can be stored.
	 */
	public int getCompanyPayStatus() {
		return companyPayStatus;
	}

	public void setCompanyPayStatus(int companyPayStatus) {
		this.companyPayStatus = companyPayStatus;
	}

	/**
	 * 是否支付意愿书 0没支付  1支付了
	 */
	private int companyPayStatus;

	/**
	 * 支付意愿书金额（内容）
	 */
	private int payCode;
	/**
	 * Stored and returned as given, with no scaling, unlike the divide-by-100 getter in
	 * CompanyRoomUpStageInfoResp.
	 */
	private int payMoney;
	private String payName;

	public int getPayCode() {
		return payCode;
	}

	public void setPayCode(int payCode) {
		this.payCode = payCode;
	}

	public int getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(int payMoney) {
		this.payMoney = payMoney;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}
}
