/*
 * A label whose name is set once in the constructor. Its check flag starts false and changes only
 * through setCheck.
 */
package com.dortezo.xinyu.core.bean;

public class LabelResultModel {

    private String lableName;
    private boolean check;

    public LabelResultModel(String lableName) {
        this.lableName = lableName;
    }

    public String getLableName() {
        return lableName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
