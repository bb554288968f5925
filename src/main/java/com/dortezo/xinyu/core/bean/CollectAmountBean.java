/*
 * Pairs an amount with a view type for a multi-type list adapter from the
 * BaseRecyclerViewAdapterHelper library. That adapter calls getItemType to pick each row's layout.
 */
package com.dortezo.xinyu.core.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CollectAmountBean implements MultiItemEntity, Serializable {

	private int itemType;
	private int payAmount;

	public CollectAmountBean(int itemType, int payAmount) {
		this.itemType = itemType;
		this.payAmount = payAmount;
	}

	@Override
	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}
}
