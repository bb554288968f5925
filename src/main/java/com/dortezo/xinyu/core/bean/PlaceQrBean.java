/*
 * Serializable read-only record of a type code, a code string and company and organization names,
 * so it can be written out and restored whole.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;

public class PlaceQrBean implements Serializable {

    private int type;
    private String code;
    private String companyName;
    private String organizationName;

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getOrganizationName() {
        return organizationName;
    }
}
