/*
 * Pairs an int id with a name, both set once in the constructor and read through getters.
 */
package com.dortezo.xinyu.core.bean;

public class UserGroupBean {

    private int id;
    private String name;

    public UserGroupBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
