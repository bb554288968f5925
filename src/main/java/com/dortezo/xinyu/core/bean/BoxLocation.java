/*
 * Read-only id and area-name pair; nothing here sets either field.
 */
package com.dortezo.xinyu.core.bean;

public class BoxLocation {

    private int id;
    private String areaName;

    public int getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }
}
