/*
 * Holds a part id, an item name and a position, all fixed by the constructor since the class has
 * no setters.
 */
package com.dortezo.xinyu.core.bean;

public class HorTitleBean {

    private int partId;
    private String itemName;
    private int position;

    public HorTitleBean(int partId, String itemName, int position) {
        this.partId = partId;
        this.itemName = itemName;
        this.position = position;
    }

    public int getPartId() {
        return partId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getPosition() {
        return position;
    }
}
