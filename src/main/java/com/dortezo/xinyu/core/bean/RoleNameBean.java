/*
 * Read-only pair of an int id and a roleName string.
 */
package com.dortezo.xinyu.core.bean;

public class RoleNameBean {

    private int id;
    private String roleName;

    public int getId() {
        return id;
    }

    public String getRoleName() {
        return roleName;
    }
}
