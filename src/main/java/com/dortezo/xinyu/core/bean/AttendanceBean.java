/*
 * Holds one attendance setup and its records as a plain mutable value: company names, the clock-in
 * and clock-out windows, a location with a range, which check methods are switched on, the
 * recorded times, addresses and images, face comparison results, fee and late-charge figures with
 * their detail lists, and the QR-code and on-site sign-out settings. The class has no logic. Each
 * field is private and has one getter and one setter that read or write it directly. Nothing is
 * validated, computed or kept consistent between fields, so whatever code fills the bean sets
 * every rule its values follow.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;
import java.util.Map;

/**
 * No constructor is declared, so the implicit no-argument one is used and each field starts at its
 * Java default: 0 for numbers, false for flags and null for strings and lists. Everything after
 * that comes through the setters, in any order.
 */
public class AttendanceBean {

    private String companyName;
    private String companyNickName;
    private int attendanceType;
    /**
     * sysTime is a long, but the four window bounds below are Strings, so comparing the two needs
     * parsing by the caller; the bean does no conversion.
     */
    private long sysTime;
    /**
     * The window bounds are kept as text exactly as set. No format is enforced, and nothing checks
     * that a start comes before its end.
     */
    private String onworkStartTime;
    private String onworkEndTime;
    private String offworkStartTime;
    private String offworkEndTime;
    /**
     * The coordinates default to 0.0. An unset location therefore reads the same as a real point
     * at 0.0, 0.0, so callers cannot tell the two apart from these fields alone.
     */
    private double longitude;
    private double latitude;
    private int way;
    private int range;
    /**
     * The explicit false matches the boolean default, so a bean whose setters were never called
     * reports GPS, iBeacon and Wi-Fi all off. The three flags are independent, and any
     * combination, including none or all, can be stored.
     */
    private boolean gps = false;
    private boolean ibeacon = false;
    private boolean wifi = false;
    private String ibeaconUUID;
    /**
     * mac stays null until setMac is called. Callers must check for null before iterating.
     */
    private List<String> mac;
    /**
     * These recorded on and off times are Strings here, while AttendanceDetailBean and
     * AttendanceListBean hold times of the same name as long values.
     */
    private String onworkTime;
    private String onworkAddress;
    private String offworkTime;
    private String offworkAddress;
    private int threshold;
    private boolean onworkFace;
    private boolean offworkFace;
    /**
     * The contrast results default to 0, so a result that was never set cannot be told apart from
     * one set to 0.
     */
    private int offworkContrastResult;
    private int onworkContrastResult;
    private String faceImg;
    private String onworkImg;
    private String offworkImg;
    private int workLeaveStart;
    private String onWorkSafeUrl;
    private String offWorkSafeUrl;
    /**
     * The money and count fields are plain ints, so amounts are whole numbers with no guard
     * against overflow. Each one is set on its own. For example, setting lateDays to 3 with
     * lateFee at 20 leaves totalAmt unchanged, because nothing multiplies them.
     */
    private int manageId;
    private int manageExpense;
    private String month;
    private int collectedMoney;
    private int lateFee;
    private int lateDays;
    /**
     * Since the default is 0, a freshly built bean reads as not yet posted until setExpensesStatus
     * is called.
     */
    private int expensesStatus;//归管理费状态(0-未归账，1-已归账)
    private String monthDesc;//明细显示属于哪一月
    private int totalAmt;//申报处罚总费用
    private boolean cancelButton;//是否显示撤销按钮
    /**
     * The four detail lists stay null until set. Their map values are typed Object, so readers
     * must cast, and no key names are fixed by this class.
     */
    private List<Map<String,Object>> lateDayList;//迟到天数金额列表
    private List<Map<String,Object>> presetLateAmtList;//预设迟到金额列表
    private List<Map<String,Object>> collectAmtList;//预设收取缺卡金额列表
    private List<Map<String,Object>> presetAmtList;//预设收取缺卡金额列表

    /**
     * scanCodeSignOut (int) and canScanCode (boolean) are stored separately, and nothing keeps
     * them in agreement.
     */
    private int scanCodeSignOut;//通过扫描二维码方式签退
    private String attendanceName;//扫描二维码签退显示的名称
    private boolean canScanCode;//是否可以扫描二维码签退

    //获取工地地址
    private int  safeStatus;//开启现场地址签退 0-未开启 1-开启
    private int  safeSignOutType;//开启现场签退类型 0-二维码签退 1-现场签退

    //二维码签退设置信息
    private String safeUuid;//二维码签退编号标识
    /**
     * Range and duration are ints, so fractional distances or seconds cannot be stored.
     */
    private int safeSignOutRange;//二维码签退距离
    private double safeSignOutLongitude;//项目经度
    private double safeSignOutLatitude;//项目纬度
    private int safeSignOutSecond;//二维码签退时长

    public int getScanCodeSignOut() {
        return scanCodeSignOut;
    }

    public void setScanCodeSignOut(int scanCodeSignOut) {
        this.scanCodeSignOut = scanCodeSignOut;
    }

    public String getAttendanceName() {
        return attendanceName;
    }

    public void setAttendanceName(String attendanceName) {
        this.attendanceName = attendanceName;
    }

    /**
     * The boolean is read through a get prefix rather than is. JavaBeans introspection accepts
     * either form for a boolean, so the property is still named canScanCode.
     */
    public boolean getCanScanCode() {
        return canScanCode;
    }

    public void setCanScanCode(boolean canScanCode) {
        this.canScanCode = canScanCode;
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

    /**
     * The getter returns the stored list itself, and the setter keeps the caller's reference.
     * Changes made through either reference show up in this bean.
     */
    public List<Map<String, Object>> getPresetAmtList() {
        return presetAmtList;
    }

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

    public int getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(int totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getMonthDesc() {
        return monthDesc;
    }

    public void setMonthDesc(String monthDesc) {
        this.monthDesc = monthDesc;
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

    public int getLateDays() {
        return lateDays;
    }

    public void setLateDays(int lateDays) {
        this.lateDays = lateDays;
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

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getManageId() {
        return manageId;
    }

    public void setManageId(int manageId) {
        this.manageId = manageId;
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

    /**
     * The getters for these four recorded fields sit near the end of the class. Each setter still
     * writes the same field its getter reads.
     */
    public void setOnworkTime(String onworkTime) {
        this.onworkTime = onworkTime;
    }

    public void setOnworkAddress(String onworkAddress) {
        this.onworkAddress = onworkAddress;
    }

    public void setOffworkTime(String offworkTime) {
        this.offworkTime = offworkTime;
    }

    public void setOffworkAddress(String offworkAddress) {
        this.offworkAddress = offworkAddress;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public boolean isOnworkFace() {
        return onworkFace;
    }

    public void setOnworkFace(boolean onworkFace) {
        this.onworkFace = onworkFace;
    }

    public boolean isOffworkFace() {
        return offworkFace;
    }

    public void setOffworkFace(boolean offworkFace) {
        this.offworkFace = offworkFace;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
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

    public boolean isWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public String getIbeaconUUID() {
        return ibeaconUUID;
    }

    public void setIbeaconUUID(String ibeaconUUID) {
        this.ibeaconUUID = ibeaconUUID;
    }

    public String getCompanyNickName() {
        return companyNickName;
    }

    public void setCompanyNickName(String companyNickName) {
        this.companyNickName = companyNickName;
    }

    public String getOnworkStartTime() {
        return onworkStartTime;
    }

    public void setOnworkStartTime(String onworkStartTime) {
        this.onworkStartTime = onworkStartTime;
    }

    public int getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getOnworkEndTime() {
        return onworkEndTime;
    }

    public void setOnworkEndTime(String onworkEndTime) {
        this.onworkEndTime = onworkEndTime;
    }

    public long getSysTime() {
        return sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getOffworkStartTime() {
        return offworkStartTime;
    }

    public void setOffworkStartTime(String offworkStartTime) {
        this.offworkStartTime = offworkStartTime;
    }

    public String getOffworkEndTime() {
        return offworkEndTime;
    }

    public void setOffworkEndTime(String offworkEndTime) {
        this.offworkEndTime = offworkEndTime;
    }

    public String getOnworkTime() {
        return onworkTime;
    }

    public String getOnworkAddress() {
        return onworkAddress;
    }

    public String getOffworkTime() {
        return offworkTime;
    }

    public String getOffworkAddress() {
        return offworkAddress;
    }

    /**
     * Like the other list getters, this returns the stored list and not a copy.
     */
    public List<String> getMac() {
        return mac;
    }

    public void setMac(List<String> mac) {
        this.mac = mac;
    }
}
