/*
 * Holds an int flag and a business id String. The flag keeps any int value, not just the
 * documented two, and the id reads null until set.
 */
package com.dortezo.xinyu.core.bean;

public class FaceParamBean {
	
	public int getRealPersonAuthentication() {
		return realPersonAuthentication;
	}

	public void setRealPersonAuthentication(int realPersonAuthentication) {
		this.realPersonAuthentication = realPersonAuthentication;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	/**1是0否*/
	private int realPersonAuthentication;
	
	private String businessId;

}
