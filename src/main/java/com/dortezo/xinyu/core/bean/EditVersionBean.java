/*
 * Holds two int flags read and written through accessors declared above the fields; both default
 * to 0 when unset.
 */
package com.dortezo.xinyu.core.bean;

public class EditVersionBean {
	
	public int getIsEnterpriseManage() {
		return isEnterpriseManage;
	}

	public void setIsEnterpriseManage(int isEnterpriseManage) {
		this.isEnterpriseManage = isEnterpriseManage;
	}

	public int getOpenNewVersion() {
		return openNewVersion;
	}

	public void setOpenNewVersion(int openNewVersion) {
		this.openNewVersion = openNewVersion;
	}

	private int isEnterpriseManage;
	private int openNewVersion;

}
