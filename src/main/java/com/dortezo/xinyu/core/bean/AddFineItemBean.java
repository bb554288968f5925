/*
 * Holds one fine entry, made of a type code, a minute count and an amount, plus an existence flag.
 * Both constructors leave isExist false, and it changes only through setExist.
 */
package com.dortezo.xinyu.core.bean;

public class AddFineItemBean {
    private boolean isExist;

    private int type;
    private int minite;
    private int amount;

    public AddFineItemBean(){}
    public AddFineItemBean(int type, int minite, int amount) {
        this.type = type;
        this.minite = minite;
        this.amount = amount;
    }

    /**
     * The getter is named isExist and the setter setExist, so bean tools see the property as
     * "exist".
     */
    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMinite() {
        return minite;
    }

    public void setMinite(int minite) {
        this.minite = minite;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
