/*
 * Holds one response envelope: a string code, an error message, a success flag and a nested
 * ResultBean payload, each set and read through accessors with no checks. The outer flag and the
 * payload are independent fields, so success can be true while result is null, or false while
 * result still holds data; callers must test both. ResultBean carries scalar figures, switches,
 * coordinates and four loosely typed lists of string-keyed maps, and keeps whatever references it
 * is given.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;
import java.util.Map;

public class LimtQueryBean {

    /**
     * Kept as a String rather than an int, so comparisons against it must use equals on the text,
     * not numeric ==.
     */
    private String code;
    private String errorMsg;
    private ResultBean result;
    /**
     * Starts false on a new instance, so an envelope whose success was never set reads as a
     * failure.
     */
    private boolean success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Reads the stored flag only; it is not derived from code or errorMsg.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested class, so it can be created without an outer LimtQueryBean instance and holds
     * no reference to one.
     */
    public static class ResultBean {

        private boolean cancelButton;//是否显示取消下班按钮
        private int collectedMoney;
        private String companyName;
        private String companyNickName;
        private int expensesStatus;
        /**
         * The boolean switches here (gps, ibeacon, wifi and the two face flags) start false, so
         * any switch left unset reads as off.
         */
        private boolean gps;
        private boolean ibeacon;
        private int lateFee;
        /**
         * Latitude and longitude default to 0.0, which is itself a valid coordinate pair, so these
         * fields alone cannot tell an unset location from a real one at 0,0.
         */
        private double latitude;
        private double longitude;
        private int manageExpense;
        private int manageId;
        private String month;
        private String monthDesc;
        private String offWorkSafeUrl;//下班后安全提示
        private boolean offworkFace;
        private String onWorkSafeUrl;//上班前安全提示
        private boolean onworkFace;
        /**
         * Held as long so large values fit; every other numeric field in ResultBean is an int or a
         * double.
         */
        private long sysTime;
        /**
         * Stored as given; nothing in this class compares it with totalAmt, collectedMoney or any
         * other figure.
         */
        private int threshold;
        private int totalAmt;
        private boolean wifi;
        /**
         * Each of the four lists holds rows as Map<String, Object>, so keys are unchecked and each
         * value must be cast by the reader; a key with no mapping yields null from get.
         */
        private List<Map<String, Object>> collectAmtList;
        private List<Map<String, Object>> lateDayList;
        private List<Map<String, Object>> presetAmtList;
        private List<Map<String, Object>> presetLateAmtList;

        public boolean isCancelButton() {
            return cancelButton;
        }

        public void setCancelButton(boolean cancelButton) {
            this.cancelButton = cancelButton;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it or to its
         * maps are seen through this bean; the other three list getters behave the same way.
         */
        public List<Map<String, Object>> getCollectAmtList() {
            return collectAmtList;
        }

        /**
         * Stores the given reference as is, null included, so later changes the caller makes to
         * that list show through this bean.
         */
        public void setCollectAmtList(List<Map<String, Object>> collectAmtList) {
            this.collectAmtList = collectAmtList;
        }

        public int getCollectedMoney() {
            return collectedMoney;
        }

        public void setCollectedMoney(int collectedMoney) {
            this.collectedMoney = collectedMoney;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyNickName() {
            return companyNickName;
        }

        public void setCompanyNickName(String companyNickName) {
            this.companyNickName = companyNickName;
        }

        public int getExpensesStatus() {
            return expensesStatus;
        }

        public void setExpensesStatus(int expensesStatus) {
            this.expensesStatus = expensesStatus;
        }

        public boolean isGps() {
            return gps;
        }

        public void setGps(boolean gps) {
            this.gps = gps;
        }

        public boolean isIbeacon() {
            return ibeacon;
        }

        public void setIbeacon(boolean ibeacon) {
            this.ibeacon = ibeacon;
        }

        public List<Map<String, Object>> getLateDayList() {
            return lateDayList;
        }

        public void setLateDayList(List<Map<String, Object>> lateDayList) {
            this.lateDayList = lateDayList;
        }

        public int getLateFee() {
            return lateFee;
        }

        public void setLateFee(int lateFee) {
            this.lateFee = lateFee;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public int getManageExpense() {
            return manageExpense;
        }

        public void setManageExpense(int manageExpense) {
            this.manageExpense = manageExpense;
        }

        public int getManageId() {
            return manageId;
        }

        public void setManageId(int manageId) {
            this.manageId = manageId;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getMonthDesc() {
            return monthDesc;
        }

        public void setMonthDesc(String monthDesc) {
            this.monthDesc = monthDesc;
        }

        public String getOffWorkSafeUrl() {
            return offWorkSafeUrl;
        }

        public void setOffWorkSafeUrl(String offWorkSafeUrl) {
            this.offWorkSafeUrl = offWorkSafeUrl;
        }

        public boolean isOffworkFace() {
            return offworkFace;
        }

        public void setOffworkFace(boolean offworkFace) {
            this.offworkFace = offworkFace;
        }

        public String getOnWorkSafeUrl() {
            return onWorkSafeUrl;
        }

        public void setOnWorkSafeUrl(String onWorkSafeUrl) {
            this.onWorkSafeUrl = onWorkSafeUrl;
        }

        public boolean isOnworkFace() {
            return onworkFace;
        }

        public void setOnworkFace(boolean onworkFace) {
            this.onworkFace = onworkFace;
        }

        public List<Map<String, Object>> getPresetAmtList() {
            return presetAmtList;
        }

        public void setPresetAmtList(List<Map<String, Object>> presetAmtList) {
            this.presetAmtList = presetAmtList;
        }

        public List<Map<String, Object>> getPresetLateAmtList() {
            return presetLateAmtList;
        }

        public void setPresetLateAmtList(List<Map<String, Object>> presetLateAmtList) {
            this.presetLateAmtList = presetLateAmtList;
        }

        public long getSysTime() {
            return sysTime;
        }

        public void setSysTime(long sysTime) {
            this.sysTime = sysTime;
        }

        public int getThreshold() {
            return threshold;
        }

        public void setThreshold(int threshold) {
            this.threshold = threshold;
        }

        public int getTotalAmt() {
            return totalAmt;
        }

        public void setTotalAmt(int totalAmt) {
            this.totalAmt = totalAmt;
        }

        public boolean isWifi() {
            return wifi;
        }

        public void setWifi(boolean wifi) {
            this.wifi = wifi;
        }
    }
}
