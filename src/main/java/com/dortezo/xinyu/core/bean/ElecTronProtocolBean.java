/*
 * Holds one protocol entry's id, name, url, payment status and amount split. Its total is computed
 * from the split rather than stored.
 */
package com.dortezo.xinyu.core.bean;

public class ElecTronProtocolBean {
	
	/**
	 * An int code with no defined values in this class; it defaults to 0.
	 */
	private int expireType;
	private String payMsg;
	private int payStatus;
	private int protocolAmount;
	private int protocolCompanyAmount;
	private int protocolId;
	private String protocolName;
	private int protocolPlatformAmount;
	private String protocolUrl;
	/**
	 * Int flags that read 0 when unset; no accessor here turns them into booleans.
	 */
	private int isMustSign;
	private int signStats;
	
	public String getPayMsg() {
		return payMsg;
	}

	public void setPayMsg(String payMsg) {
		this.payMsg = payMsg;
	}

	public String getProtocolUrl() {
		return protocolUrl;
	}

	public void setProtocolUrl(String protocolUrl) {
		this.protocolUrl = protocolUrl;
	}

	/**
	 * Computed on each call as company share plus platform share: 300 + 200 gives 500. There is no
	 * matching setter, and a sum past Integer.MAX_VALUE wraps to a negative int.
	 */
	public int getProtocolAmount() {
		return protocolCompanyAmount + protocolPlatformAmount;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getExpireType() {
		return expireType;
	}

	public void setExpireType(int expireType) {
		this.expireType = expireType;
	}

	public int getIsMustSign() {
		return isMustSign;
	}

	public void setIsMustSign(int isMustSign) {
		this.isMustSign = isMustSign;
	}

	/**
	 * Changing either share through its setter changes what getProtocolAmount returns next.
	 */
	public int getProtocolCompanyAmount() {
		return protocolCompanyAmount;
	}

	public void setProtocolCompanyAmount(int protocolCompanyAmount) {
		this.protocolCompanyAmount = protocolCompanyAmount;
	}

	public int getProtocolId() {
		return protocolId;
	}

	public void setProtocolId(int protocolId) {
		this.protocolId = protocolId;
	}

	public String getProtocolName() {
		return protocolName;
	}

	public void setProtocolName(String protocolName) {
		this.protocolName = protocolName;
	}

	public int getProtocolPlatformAmount() {
		return protocolPlatformAmount;
	}

	public void setProtocolPlatformAmount(int protocolPlatformAmount) {
		this.protocolPlatformAmount = protocolPlatformAmount;
	}

	public int getSignStats() {
		return signStats;
	}

	public void setSignStats(int signStats) {
		this.signStats = signStats;
	}

}
