/*
 * Immutable name-and-value pair: the constructor fixes both fields, and they are only read
 * afterwards.
 */
package com.dortezo.xinyu.core.bean;

public class BarData {

    private int value;
    private String name;

    public BarData(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
