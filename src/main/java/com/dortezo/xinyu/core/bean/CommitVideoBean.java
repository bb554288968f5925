/*
 * Plain holder of six int values read and written through getters and setters, every one
 * defaulting to 0. Four fields are declared after their accessors. Java allows this because a
 * field can be used anywhere in the class, whatever its place in the source.
 */
package com.dortezo.xinyu.core.bean;

public class CommitVideoBean {
	
	private int payId;
	/**
	 * An int rather than a boolean, so callers compare it against numeric codes; unset, it reads
	 * 0.
	 */
	private int promiseVideoForcePop;
	
	public int getPayId() {
		return payId;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public int getPromiseVideoForcePop() {
		return promiseVideoForcePop;
	}

	public void setPromiseVideoForcePop(int promiseVideoForcePop) {
		this.promiseVideoForcePop = promiseVideoForcePop;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getPromiseVideoAmount() {
		return promiseVideoAmount;
	}

	public void setPromiseVideoAmount(int promiseVideoAmount) {
		this.promiseVideoAmount = promiseVideoAmount;
	}

	public int getStaffType() {
		return staffType;
	}

	public void setStaffType(int staffType) {
		this.staffType = staffType;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	private int payStatus;
	private int promiseVideoAmount;
	private int staffType;
	private int uploadStatus;

}
