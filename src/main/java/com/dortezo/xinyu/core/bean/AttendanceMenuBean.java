/*
 * Carries one attendance payload as a serializable object. It holds check-in settings (gps, wifi
 * and ibeacon flags, a coordinate pair, range and mac list), a list of per-period rule rows,
 * monthly settlement figures, and safety-meeting sign-out settings, each behind a plain getter and
 * setter. The nested rules type also acts as a multi-type list row through MultiItemEntity, so an
 * adapter from that library can call getItemType to pick a layout per rule. No method computes or
 * validates anything: each value is what the last setter stored, or the Java default (0, 0.0,
 * false, null) if no setter ran.
 */
package com.dortezo.xinyu.core.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to deserialize
 * with InvalidClassException.
 */
public class AttendanceMenuBean implements Serializable {

    /**
     * Four distinct int codes, 1 through 4. Nothing in this class reads them or checks that int
     * fields such as currentType or the rules' itemType hold one of them, so callers must agree on
     * their use.
     */
    public static final int ONWORK_ITEM = 1;
    public static final int OFFWORK_ITEM = 2;
    public static final int FINISH_ITEM = 3;
    public static final int SIGNIN_ITEM = 4;//签到

    /**
     * Every reference field below starts as null and every numeric or boolean field as zero or
     * false until its setter is called.
     */
    private String attendanceGroupName;
    private int attendanceGrouptype;
    private String attendancePeriodName;
    /**
     * Rule rows for this payload. Serializing the bean also serializes this list, so the list
     * implementation must be serializable, as ArrayList is. Each element already is, being an
     * AttendanceRulesBean.
     */
    private List<AttendanceRulesBean> attendanceRules;
    private String companyName;
    private String companyNickName;
    /**
     * These are independent of the sort and currentType fields inside each AttendanceRulesBean,
     * and setting one here never updates any rule row.
     */
    private int currentSort;
    private int currentType;
    private String errorMsg;
    /**
     * All three flags default to false, so a bean whose setters were never called reports every
     * check as off.
     */
    private boolean gps;
    private boolean ibeacon;
    /**
     * Both default to 0.0, which is itself a valid coordinate, so this class cannot tell an unset
     * position from a real zero one.
     */
    private double latitude;
    private double longitude;
    private boolean offworkFace;
    private boolean onworkFace;
    private int range;
    private long sysTime;
    private int threshold;
    private boolean wifi;
    /**
     * Null until setMac is called. Code reading it must handle that before iterating.
     */
    private List<String> mac;

    private int manageId;//结算Id
    private String month;//月份
    private String monthDesc;//月份中文
    private int lateDays;//迟到天数
    /**
     * An int code with no range check; any value the setter receives is kept.
     */
    private int expensesStatus;
    /**
     * Money fields are int, so they hold whole units only, and any fractional amount must be
     * scaled before it is stored.
     */
    private int lateFee;//罚款金额
    private int manageExpense;//服务费
    private int collectedMoney;//代收
    /**
     * Stored as given and never derived here from lateFee, manageExpense or collectedMoney. For
     * example, after setLateFee(50) totalAmt still holds its earlier value, so a caller that
     * changes a part must set the total itself.
     */
    private int totalAmt;     //总计金额
    private boolean cancelButton;
    /**
     * Each list holds untyped key-to-value rows. For the bean to serialize, every map and every
     * value inside it must be serializable, or writeObject throws NotSerializableException.
     */
    private List<Map<String, Object>> presetAmtList;
    private List<Map<String, Object>> collectAmtList;
    private List<Map<String, Object>> presetLateAmtList;
    private List<Map<String, Object>> lateDayList;

    /**
     * Kept apart from safeUuid, and setting either one leaves the other unchanged.
     */
    private String ibeaconUUID;
    private String onWorkSafeUrl;//安全生产会 上班
    private String offWorkSafeUrl;//安全生产会 下班
    private int workLeaveStart;

    /**
     * Like latitude and longitude, these default to 0.0, which cannot be told apart from a real
     * zero coordinate.
     */
    private double safeSignOutLatitude;//	安全会签退纬度
    private double safeSignOutLongitude;//安全会签退经度
    private int safeSignOutRange;//安全会签退范围
    private String safeUuid;
    /**
     * An int code with no range check. Its meaning is set by whatever code reads it.
     */
    private int safeSignOutType;


    /**
     * Held as an int rather than a boolean, so readers compare it against codes, and the default
     * is 0.
     */
    private int safeStatus;//安全会是否开启

    private int safeSignOutSecond;//签到后可签退的时间

    public int getSafeSignOutSecond() {
        return safeSignOutSecond;
    }

    public void setSafeSignOutSecond(int safeSignOutSecond) {
        this.safeSignOutSecond = safeSignOutSecond;
    }

    public int getSafeStatus() {
        return safeStatus;
    }

    public void setSafeStatus(int safeStatus) {
        this.safeStatus = safeStatus;
    }

    public int getSafeSignOutType() {
        return safeSignOutType;
    }

    public void setSafeSignOutType(int safeSignOutType) {
        this.safeSignOutType = safeSignOutType;
    }

    public String getSafeUuid() {
        return safeUuid;
    }

    public void setSafeUuid(String safeUuid) {
        this.safeUuid = safeUuid;
    }

    public int getSafeSignOutRange() {
        return safeSignOutRange;
    }

    public void setSafeSignOutRange(int safeSignOutRange) {
        this.safeSignOutRange = safeSignOutRange;
    }

    public double getSafeSignOutLongitude() {
        return safeSignOutLongitude;
    }

    public void setSafeSignOutLongitude(double safeSignOutLongitude) {
        this.safeSignOutLongitude = safeSignOutLongitude;
    }

    public double getSafeSignOutLatitude() {
        return safeSignOutLatitude;
    }

    public void setSafeSignOutLatitude(double safeSignOutLatitude) {
        this.safeSignOutLatitude = safeSignOutLatitude;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change what this bean
     * holds.
     */
    public List<Map<String, Object>> getPresetAmtList() {
        return presetAmtList;
    }

    /**
     * Keeps the caller's reference, so later changes to that list show through this bean.
     */
    public void setPresetAmtList(List<Map<String, Object>> presetAmtList) {
        this.presetAmtList = presetAmtList;
    }

    public List<Map<String, Object>> getCollectAmtList() {
        return collectAmtList;
    }

    public void setCollectAmtList(List<Map<String, Object>> collectAmtList) {
        this.collectAmtList = collectAmtList;
    }

    public List<Map<String, Object>> getPresetLateAmtList() {
        return presetLateAmtList;
    }

    public void setPresetLateAmtList(List<Map<String, Object>> presetLateAmtList) {
        this.presetLateAmtList = presetLateAmtList;
    }

    public List<Map<String, Object>> getLateDayList() {
        return lateDayList;
    }

    public void setLateDayList(List<Map<String, Object>> lateDayList) {
        this.lateDayList = lateDayList;
    }

    public boolean isCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(boolean cancelButton) {
        this.cancelButton = cancelButton;
    }

    /**
     * A plain read of the stored total, with no recomputation on access.
     */
    public int getTotalAmt() {
        return totalAmt;
    }

    /**
     * Takes the total exactly as given, with no check against the other amount fields.
     */
    public void setTotalAmt(int totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getMonthDesc() {
        return monthDesc;
    }

    public void setMonthDesc(String monthDesc) {
        this.monthDesc = monthDesc;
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

    public int getLateDays() {
        return lateDays;
    }

    public void setLateDays(int lateDays) {
        this.lateDays = lateDays;
    }

    public int getExpensesStatus() {
        return expensesStatus;
    }

    public void setExpensesStatus(int expensesStatus) {
        this.expensesStatus = expensesStatus;
    }

    public int getLateFee() {
        return lateFee;
    }

    public void setLateFee(int lateFee) {
        this.lateFee = lateFee;
    }

    public int getCollectedMoney() {
        return collectedMoney;
    }

    public void setCollectedMoney(int collectedMoney) {
        this.collectedMoney = collectedMoney;
    }

    public int getManageExpense() {
        return manageExpense;
    }

    public void setManageExpense(int manageExpense) {
        this.manageExpense = manageExpense;
    }

    public String getOnWorkSafeUrl() {
        return onWorkSafeUrl;
    }

    public void setOnWorkSafeUrl(String onWorkSafeUrl) {
        this.onWorkSafeUrl = onWorkSafeUrl;
    }

    public String getOffWorkSafeUrl() {
        return offWorkSafeUrl;
    }

    public void setOffWorkSafeUrl(String offWorkSafeUrl) {
        this.offWorkSafeUrl = offWorkSafeUrl;
    }

    public int getWorkLeaveStart() {
        return workLeaveStart;
    }

    public void setWorkLeaveStart(int workLeaveStart) {
        this.workLeaveStart = workLeaveStart;
    }

    public String getIbeaconUUID() {
        return ibeaconUUID;
    }

    public void setIbeaconUUID(String ibeaconUUID) {
        this.ibeaconUUID = ibeaconUUID;
    }

    public String getAttendanceGroupName() {
        return attendanceGroupName;
    }

    public void setAttendanceGroupName(String attendanceGroupName) {
        this.attendanceGroupName = attendanceGroupName;
    }

    public int getAttendanceGrouptype() {
        return attendanceGrouptype;
    }

    public void setAttendanceGrouptype(int attendanceGrouptype) {
        this.attendanceGrouptype = attendanceGrouptype;
    }

    public String getAttendancePeriodName() {
        return attendancePeriodName;
    }

    public void setAttendancePeriodName(String attendancePeriodName) {
        this.attendancePeriodName = attendancePeriodName;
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

    public int getCurrentSort() {
        return currentSort;
    }

    public void setCurrentSort(int currentSort) {
        this.currentSort = currentSort;
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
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

    /**
     * Returns 0.0 if setLatitude was never called.
     */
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

    public boolean isOffworkFace() {
        return offworkFace;
    }

    public void setOffworkFace(boolean offworkFace) {
        this.offworkFace = offworkFace;
    }

    public boolean isOnworkFace() {
        return onworkFace;
    }

    public void setOnworkFace(boolean onworkFace) {
        this.onworkFace = onworkFace;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    /**
     * A long, unlike the int time fields such as workLeaveStart.
     */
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

    public boolean isWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    /**
     * Returns the live list, or null if none was set, with no empty-list fallback.
     */
    public List<AttendanceRulesBean> getAttendanceRules() {
        return attendanceRules;
    }

    /**
     * Stores the reference, so rows added to the caller's list later also appear here.
     */
    public void setAttendanceRules(List<AttendanceRulesBean> attendanceRules) {
        this.attendanceRules = attendanceRules;
    }

    /**
     * Returns the stored list reference, or null if setMac was never called.
     */
    public List<String> getMac() {
        return mac;
    }

    public void setMac(List<String> mac) {
        this.mac = mac;
    }

    /**
     * Static nested, so a rule row holds no link to an outer AttendanceMenuBean and can be built
     * or serialized on its own. Its own Serializable declaration is what lets the outer bean
     * serialize its attendanceRules list.
     */
    public static class AttendanceRulesBean implements MultiItemEntity, Serializable {
        /**
         * Defaults to 0 until setItemType runs. It is the only value getItemType reports, and
         * nothing ties it to currentType or to the outer class's ONWORK_ITEM-style codes.
         */
        private int itemType;
        private int currentType;
        private String offworkAddress;
        private String onworkAddress;

        /**
         * Each of the six scheduled time strings in this class has a matching int flag field. The
         * class keeps each pair independent, so setting a time never changes its flag.
         */
        private int onWorkTimeFlag;
        private int onWorkStartTimeFlag;
        private int attendanceRecordId;
        /**
         * A plain String whose format is not parsed or checked here.
         */
        private String attendanceDay;
        private String replaceOffWorkTime;
        private String replaceOnWorkTime;
        /**
         * Int results that default to 0 when never set, alongside the matching image strings
         * below.
         */
        private int onworkContrastResult;
        private int offworkContrastResult;
        private String onworkImg;
        private String offworkImg;
        private String attendancePeriodName;
        /**
         * Recorded times are Strings like the scheduled ones, so any comparison between them needs
         * parsing by the caller.
         */
        private String onWorkTimeReal;
        private String offWorkTimeReal;
        /**
         * A String, while every other flag field in this class is an int.
         */
        private String attendanceFlag;
        /**
         * Both default to 0 and are never derived from the time fields.
         */
        private int earlyStatus;
        private int lateStatus;
        private String offWorkEndTime;
        private int offWorkEndTimeFlag;
        private String offWorkStartTime;
        private int offWorkStartTimeFlag;
        private String offWorkTime;
        private int offWorkTimeFlag;
        private String onWorkEndTime;
        private int onWorkEndTimeFlag;
        private String onWorkStartTime;
        private String onWorkTime;
        /**
         * Independent of the outer bean's currentSort, and setting either one leaves the other
         * unchanged.
         */
        private int sort;

        public int getCurrentType() {
            return currentType;
        }

        public void setCurrentType(int currentType) {
            this.currentType = currentType;
        }

        /**
         * Multi-type adapters from the MultiItemEntity library read this to choose a row layout.
         * It returns the stored itemType unchanged.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getOffworkAddress() {
            return offworkAddress;
        }

        public void setOffworkAddress(String offworkAddress) {
            this.offworkAddress = offworkAddress;
        }

        public String getOnworkAddress() {
            return onworkAddress;
        }

        public void setOnworkAddress(String onworkAddress) {
            this.onworkAddress = onworkAddress;
        }

        public int getOnWorkTimeFlag() {
            return onWorkTimeFlag;
        }

        public void setOnWorkTimeFlag(int onWorkTimeFlag) {
            this.onWorkTimeFlag = onWorkTimeFlag;
        }

        public int getOnWorkStartTimeFlag() {
            return onWorkStartTimeFlag;
        }

        public void setOnWorkStartTimeFlag(int onWorkStartTimeFlag) {
            this.onWorkStartTimeFlag = onWorkStartTimeFlag;
        }

        public int getAttendanceRecordId() {
            return attendanceRecordId;
        }

        public void setAttendanceRecordId(int attendanceRecordId) {
            this.attendanceRecordId = attendanceRecordId;
        }

        public String getAttendanceDay() {
            return attendanceDay;
        }

        public void setAttendanceDay(String attendanceDay) {
            this.attendanceDay = attendanceDay;
        }

        public String getReplaceOffWorkTime() {
            return replaceOffWorkTime;
        }

        public void setReplaceOffWorkTime(String replaceOffWorkTime) {
            this.replaceOffWorkTime = replaceOffWorkTime;
        }

        public String getReplaceOnWorkTime() {
            return replaceOnWorkTime;
        }

        public void setReplaceOnWorkTime(String replaceOnWorkTime) {
            this.replaceOnWorkTime = replaceOnWorkTime;
        }

        public int getOnworkContrastResult() {
            return onworkContrastResult;
        }

        public void setOnworkContrastResult(int onworkContrastResult) {
            this.onworkContrastResult = onworkContrastResult;
        }

        public int getOffworkContrastResult() {
            return offworkContrastResult;
        }

        public void setOffworkContrastResult(int offworkContrastResult) {
            this.offworkContrastResult = offworkContrastResult;
        }

        public String getOnworkImg() {
            return onworkImg;
        }

        public void setOnworkImg(String onworkImg) {
            this.onworkImg = onworkImg;
        }

        public String getOffworkImg() {
            return offworkImg;
        }

        public void setOffworkImg(String offworkImg) {
            this.offworkImg = offworkImg;
        }

        public String getAttendancePeriodName() {
            return attendancePeriodName;
        }

        public void setAttendancePeriodName(String attendancePeriodName) {
            this.attendancePeriodName = attendancePeriodName;
        }

        public String getOnWorkTimeReal() {
            return onWorkTimeReal;
        }

        public void setOnWorkTimeReal(String onWorkTimeReal) {
            this.onWorkTimeReal = onWorkTimeReal;
        }

        public String getOffWorkTimeReal() {
            return offWorkTimeReal;
        }

        public void setOffWorkTimeReal(String offWorkTimeReal) {
            this.offWorkTimeReal = offWorkTimeReal;
        }

        public String getAttendanceFlag() {
            return attendanceFlag;
        }

        public void setAttendanceFlag(String attendanceFlag) {
            this.attendanceFlag = attendanceFlag;
        }

        public int getEarlyStatus() {
            return earlyStatus;
        }

        public void setEarlyStatus(int earlyStatus) {
            this.earlyStatus = earlyStatus;
        }

        public int getLateStatus() {
            return lateStatus;
        }

        public void setLateStatus(int lateStatus) {
            this.lateStatus = lateStatus;
        }

        public String getOffWorkEndTime() {
            return offWorkEndTime;
        }

        public void setOffWorkEndTime(String offWorkEndTime) {
            this.offWorkEndTime = offWorkEndTime;
        }

        public int getOffWorkEndTimeFlag() {
            return offWorkEndTimeFlag;
        }

        public void setOffWorkEndTimeFlag(int offWorkEndTimeFlag) {
            this.offWorkEndTimeFlag = offWorkEndTimeFlag;
        }

        public String getOffWorkStartTime() {
            return offWorkStartTime;
        }

        public void setOffWorkStartTime(String offWorkStartTime) {
            this.offWorkStartTime = offWorkStartTime;
        }

        public int getOffWorkStartTimeFlag() {
            return offWorkStartTimeFlag;
        }

        public void setOffWorkStartTimeFlag(int offWorkStartTimeFlag) {
            this.offWorkStartTimeFlag = offWorkStartTimeFlag;
        }

        public String getOffWorkTime() {
            return offWorkTime;
        }

        public void setOffWorkTime(String offWorkTime) {
            this.offWorkTime = offWorkTime;
        }

        public int getOffWorkTimeFlag() {
            return offWorkTimeFlag;
        }

        public void setOffWorkTimeFlag(int offWorkTimeFlag) {
            this.offWorkTimeFlag = offWorkTimeFlag;
        }

        public String getOnWorkEndTime() {
            return onWorkEndTime;
        }

        public void setOnWorkEndTime(String onWorkEndTime) {
            this.onWorkEndTime = onWorkEndTime;
        }

        public int getOnWorkEndTimeFlag() {
            return onWorkEndTimeFlag;
        }

        public void setOnWorkEndTimeFlag(int onWorkEndTimeFlag) {
            this.onWorkEndTimeFlag = onWorkEndTimeFlag;
        }

        public String getOnWorkStartTime() {
            return onWorkStartTime;
        }

        public void setOnWorkStartTime(String onWorkStartTime) {
            this.onWorkStartTime = onWorkStartTime;
        }

        public String getOnWorkTime() {
            return onWorkTime;
        }

        public void setOnWorkTime(String onWorkTime) {
            this.onWorkTime = onWorkTime;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
