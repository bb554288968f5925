/*
 * Pairs a display name with an int type, both fixed at construction since no setters exist.
 */
package com.dortezo.xinyu.core.bean;

public class TypeListModel {

    private String name;
    private int type;

    public TypeListModel(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
