/*
 * Holds one organization's name, its id and a count, each with a plain getter and setter; the id
 * field and its accessors keep the spelling organizationgId, so any code mapping this bean by name
 * must use that exact spelling.
 */
package com.dortezo.xinyu.core.bean;

public class SuperDeptBean {

    private int count;
    private String organizationName;
    private int organizationgId;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public int getOrganizationgId() {
        return organizationgId;
    }

    public void setOrganizationgId(int organizationgId) {
        this.organizationgId = organizationgId;
    }
}
