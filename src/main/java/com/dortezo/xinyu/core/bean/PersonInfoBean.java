/*
 * Read-only holder of three strings; because it is Serializable and String serializes natively, an
 * instance can be written out and read back whole.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;

public class PersonInfoBean implements Serializable {

    private String companyName;
    private String userName;
    private String certNum;

    public String getCompanyName() {
        return companyName;
    }

    public String getUserName() {
        return userName;
    }

    public String getCertNum() {
        return certNum;
    }
}
