/*
 * Pairs a display name with an int type code, both given to the only constructor, so every
 * instance starts with both values supplied.
 */
package com.dortezo.xinyu.core.bean;

public class FineTypeBean {

	private String fineName;
	private int fineType;

	public FineTypeBean(String fineName, int fineType) {
		this.fineName = fineName;
		this.fineType = fineType;
	}

	public String getFineName() {
		return fineName;
	}

	public void setFineName(String fineName) {
		this.fineName = fineName;
	}

	public int getFineType() {
		return fineType;
	}

	public void setFineType(int fineType) {
		this.fineType = fineType;
	}
}
