/*
 * Holds six fields: a warning type and value, a code, a number plate, a status and an encrypted
 * value. Four of them, safeStatus, numberPlate, deviceWarnValue and deviceWarnType, have the same
 * names and types as fields in SignSuccessBean. Setters store values as given; strings start as
 * null and ints as 0.
 */
package com.dortezo.xinyu.core.bean;

public class ScanWorldBean {

    /**
     * deviceWarnValue : 1
     * deviceWarnType : 1
     */

    private String deviceWarnValue;
    /**
     * deviceWarnType is an int while deviceWarnValue is a String, though the sample gives 1 for
     * both.
     */
    private int deviceWarnType;
    private String code;
    private String numberPlate;
    private int safeStatus;
    private String encryptValue;

    public int getSafeStatus() {
        return safeStatus;
    }

    public void setSafeStatus(int safeStatus) {
        this.safeStatus = safeStatus;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public String getDeviceWarnValue() {
        return deviceWarnValue;
    }

    public void setDeviceWarnValue(String deviceWarnValue) {
        this.deviceWarnValue = deviceWarnValue;
    }

    public int getDeviceWarnType() {
        return deviceWarnType;
    }

    public void setDeviceWarnType(int deviceWarnType) {
        this.deviceWarnType = deviceWarnType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEncryptValue() {
        return encryptValue;
    }

    public void setEncryptValue(String encryptValue) {
        this.encryptValue = encryptValue;
    }
}
