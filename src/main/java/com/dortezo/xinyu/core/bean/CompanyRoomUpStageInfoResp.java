/*
 * Holds a price, a user count and a list of item responses, and scales the price down on read.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class CompanyRoomUpStageInfoResp {
	private int totalPrice;

	public int getTotalPrice() {
		// Integer division truncates toward zero: a stored 250 reads as 2, and 99 reads as 0.
		// Passing this result back to setTotalPrice stores the smaller number, so a second read of
		// 2 gives 0.
		int totalRes = totalPrice/100;
		return totalRes;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Integer getTotalUserNum() {
		return totalUserNum;
	}

	public void setTotalUserNum(Integer totalUserNum) {
		this.totalUserNum = totalUserNum;
	}

	public List<CompanyRoomUpStageItemResp> getList() {
		return list;
	}

	public void setList(List<CompanyRoomUpStageItemResp> list) {
		this.list = list;
	}

	private Integer totalUserNum;
	private List<CompanyRoomUpStageItemResp> list;

}
