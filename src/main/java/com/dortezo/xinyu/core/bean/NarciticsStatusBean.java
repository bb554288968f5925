/*
 * Holds one test record as plain mutable fields: an int result code, two long time values and an
 * organization string, each read and written only through its own getter and setter with no checks
 * or conversion.
 */
package com.dortezo.xinyu.core.bean;

/**
 * description：毒检信息
 */


public class NarciticsStatusBean {


    /**
     * Kept as a raw int code; the class gives its values no meaning and leaves it at 0 when it is
     * never set.
     */
    private int testingResult;
    private long reportingTime;
    private long samplingTime;
    /**
     * 检测机构
     */
    private String inspectionOrganization;

    public int getTestingResult() {
        return testingResult;
    }

    public void setTestingResult(int testingResult) {
        this.testingResult = testingResult;
    }

    public long getReportingTime() {
        return reportingTime;
    }

    public void setReportingTime(long reportingTime) {
        this.reportingTime = reportingTime;
    }

    public long getSamplingTime() {
        return samplingTime;
    }

    public void setSamplingTime(long samplingTime) {
        this.samplingTime = samplingTime;
    }

    public String getInspectionOrganization() {
        return inspectionOrganization;
    }

    public void setInspectionOrganization(String inspectionOrganization) {
        this.inspectionOrganization = inspectionOrganization;
    }
}
