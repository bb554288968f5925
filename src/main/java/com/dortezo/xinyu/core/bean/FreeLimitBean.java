/*
 * Holds a page of entries as a list of nested LimitBeanData items plus a boolean isHasMore.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class FreeLimitBean {

	private boolean isHasMore;
	/**
	 * The field is named data, but its accessors are getLimitBeanData and setLimitBeanData.
	 * Field-based and property-based access therefore see different names. The list is null until
	 * set.
	 */
	private List<LimitBeanData> data;

	public List<LimitBeanData> getLimitBeanData() {
		return data;
	}

	public void setLimitBeanData(List<LimitBeanData> limitBeanData) {
		this.data = limitBeanData;
	}

	public boolean isHasMore() {
		return isHasMore;
	}

	/**
	 * The setter is setHasMore while the field is isHasMore; with the isHasMore getter, the bean
	 * property is hasMore.
	 */
	public void setHasMore(boolean hasMore) {
		isHasMore = hasMore;
	}

	public static class LimitBeanData {

		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getGratisType() {
			return gratisType;
		}

		public void setGratisType(int gratisType) {
			this.gratisType = gratisType;
		}

		public String getGratisTitle() {
			return gratisTitle;
		}

		public void setGratisTitle(String gratisTitle) {
			this.gratisTitle = gratisTitle;
		}

		public int getGratisAmt() {
			return gratisAmt;
		}

		public void setGratisAmt(int gratisAmt) {
			this.gratisAmt = gratisAmt;
		}

		public long getCreateDate() {
			return createDate;
		}

		public void setCreateDate(long createDate) {
			this.createDate = createDate;
		}

		private int gratisType;
		private String gratisTitle;
		private int gratisAmt;
		private long createDate;

	}
}
