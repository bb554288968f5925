/*
 * Carries a detail id and an integer settlement flag, both stored and returned unchanged.
 */
package com.dortezo.xinyu.core.bean;

public class AddRoomCardBean {
    /**
     * detailId :integer
     * isSettle :integer
     */

    private int detailId;
    /**
     * Kept as an int rather than a boolean, so any number is accepted; nothing here checks its
     * value.
     */
    private int isSettle;

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public int getIsSettle() {
        return isSettle;
    }

    public void setIsSettle(int isSettle) {
        this.isSettle = isSettle;
    }
}
