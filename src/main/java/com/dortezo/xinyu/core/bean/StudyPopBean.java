/*
 * Holds a popup flag, a certificate name, a popupTime and a popupType. Defaults are false and 0,
 * so an unset bean matches the sample's popup and popupTime but not its popupType of 1.
 */
package com.dortezo.xinyu.core.bean;

public class StudyPopBean {

    /**
     * popup : false
     * certificateName : 0001新手管理搓（一级）
     * popupTime : 0
     * popupType : 1
     */

    private boolean popup;
    private String certificateName;
    private int popupTime;
    private int popupType;

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    /**
     * Because the accessor is isPopup rather than getPopup, JavaBeans introspection names this
     * property popup.
     */
    public boolean isPopup() {
        return popup;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    public int getPopupTime() {
        return popupTime;
    }

    public void setPopupTime(int popupTime) {
        this.popupTime = popupTime;
    }

    public int getPopupType() {
        return popupType;
    }

    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }
}
