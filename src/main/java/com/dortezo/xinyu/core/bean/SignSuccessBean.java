/*
 * Holds integration, date and status as in the sample above. It also holds safeStatus,
 * deviceWarnValue, deviceWarnType and numberPlate, which share names and types with fields of
 * ScanWorldBean. Accessors store and return values unchanged.
 */
package com.dortezo.xinyu.core.bean;

public class SignSuccessBean {

    /**
     * integration : 3
     * date : 2019年09月04日15:00
     * status : 0
     */

    private int safeStatus;
    private String deviceWarnValue;
    private int deviceWarnType;
    private String numberPlate;
    private int integration;
    /**
     * date is preformatted text, not a timestamp, so doing arithmetic on it needs parsing against
     * the exact pattern shown in the sample.
     */
    private String date;
    private int status;

    public int getDeviceWarnType() {
        return deviceWarnType;
    }

    public void setDeviceWarnType(int deviceWarnType) {
        this.deviceWarnType = deviceWarnType;
    }

    public String getDeviceWarnValue() {
        return deviceWarnValue;
    }

    public void setDeviceWarnValue(String deviceWarnValue) {
        this.deviceWarnValue = deviceWarnValue;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public int getSafeStatus() {
        return safeStatus;
    }

    public void setSafeStatus(int safeStatus) {
        this.safeStatus = safeStatus;
    }

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
