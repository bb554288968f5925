/*
 * Plain holder of four int values and a url String, all settable without checks. The ints default
 * to 0 and url defaults to null, so callers that read url must set it first.
 */
package com.dortezo.xinyu.core.bean;

public class CollectPayBean {
	
	private int countTime;
	private int detailId;
	private int pollingTime;
	private int totalAmount;
	private String url;

	public int getCountTime() {
		return countTime;
	}

	public void setCountTime(int countTime) {
		this.countTime = countTime;
	}

	public int getDetailId() {
		return detailId;
	}

	public void setDetailId(int detailId) {
		this.detailId = detailId;
	}

	public int getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPollingTime() {
		return pollingTime;
	}

	public void setPollingTime(int pollingTime) {
		this.pollingTime = pollingTime;
	}
}
