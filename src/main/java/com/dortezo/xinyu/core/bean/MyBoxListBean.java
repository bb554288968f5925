/*
 * Holds an int id and a name, both set only from outside the class.
 */
package com.dortezo.xinyu.core.bean;

public class MyBoxListBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
