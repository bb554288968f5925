package com.dortezo.xinyu.core.bean;

/**
 * One pie slice: value is its share in percent, label its name and desc the line shown under it.
 */
public class PieEntry {

    private float value;
    private String label;
    private String desc;

    public PieEntry(float value, String label, String desc) {
        this.value = value;
        this.label = label;
        this.desc = desc;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getDesc() {
        return desc;
    }
}
