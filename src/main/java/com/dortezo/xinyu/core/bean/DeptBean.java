/*
 * Department entry whose id and name are fixed by the constructor; childNode has no setter or
 * constructor argument, so the shown code leaves it false.
 */
package com.dortezo.xinyu.core.bean;

public class DeptBean {

    private int id;
    private String name;
    private boolean childNode;

    public DeptBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChildNode() {
        return childNode;
    }
}
