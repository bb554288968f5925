/*
 * Read-only holder of an int integration value, a unique code and a company name, all filled by
 * reflection since nothing here sets them.
 */
package com.dortezo.xinyu.core.bean;

public class PersonBindBean {

    private int integration;
    private String uniqueCode;
    private String companyName;

    public int getIntegration() {
        return integration;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public String getCompanyName() {
        return companyName;
    }
}
