/*
 * Wraps a month of attendance: counters named late, normal, sum and sumSafeSize sit beside a list
 * of per-day DataBean rows. The counters are stored as given and never recomputed from the list;
 * for example, a list of 20 rows can coexist with sum set to 0. DataBean repeats every field of
 * AttendanceMonthBean and adds image, contrast-result, leave and safety-meeting fields. The two
 * types share no code, so a change to one is not reflected in the other.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class AttendanceMonthModel {

    /**
     * Each setter writes only its own counter, so late plus normal is not kept equal to sum.
     */
    private int late;
    private int normal;
    private int sum;
    /**
     * Set independently of the safeStatus values in the rows; no method counts them.
     */
    private int sumSafeSize;
    /**
     * Null until setData is called, and getData hands back this same reference rather than a copy.
     */
    private List<DataBean> data;

    public int getSumSafeSize() {
        return sumSafeSize;
    }

    public void setSumSafeSize(int sumSafeSize) {
        this.sumSafeSize = sumSafeSize;
    }

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public int getLate() {
        return late;
    }

    public void setLate(int late) {
        this.late = late;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested and not Serializable, so neither it nor the outer model can go through Java
     * serialization as written.
     */
    public static class DataBean {

        private int attendanceStatus;
        private String companyDay;
        private int id;
        private String offworkAddress;
        private String offworkStatus;
        private long offworkTime;
        private String offworkcolour;
        private String onworkAddress;
        private String onworkStatus;
        /**
         * Long times default to 0 when never set, as offworkTime does.
         */
        private long onworkTime;
        private String onworkcolour;
        private String  onworkImg;//上班 照片
        private String  offworkImg;//下班 照片
        /**
         * Int results that default to 0, stored next to the matching image strings with no link
         * between them.
         */
        private int onworkContrastResult;
        private int offworkContrastResult;

        /**
         * An int code kept apart from attendanceStatus; setting one does not change the other.
         */
        private int leaveStatus;
        private int safeStatus;//安全生产会
        private String safeVideoUrl;
        /**
         * A long that defaults to 0 and is never derived from onworkTime or offworkTime.
         */
        private long uploadTime;

        public int getSafeStatus() {
            return safeStatus;
        }

        public void setSafeStatus(int safeStatus) {
            this.safeStatus = safeStatus;
        }

        public String getSafeVideoUrl() {
            return safeVideoUrl;
        }

        public void setSafeVideoUrl(String safeVideoUrl) {
            this.safeVideoUrl = safeVideoUrl;
        }

        public long getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
        }

        public int getLeaveStatus() {
            return leaveStatus;
        }

        public void setLeaveStatus(int leaveStatus) {
            this.leaveStatus = leaveStatus;
        }

        public int getOffworkContrastResult() {
            return offworkContrastResult;
        }

        public void setOffworkContrastResult(int offworkContrastResult) {
            this.offworkContrastResult = offworkContrastResult;
        }

        public int getOnworkContrastResult() {
            return onworkContrastResult;
        }

        public void setOnworkContrastResult(int onworkContrastResult) {
            this.onworkContrastResult = onworkContrastResult;
        }

        public String getOffworkImg() {
            return offworkImg;
        }

        public void setOffworkImg(String offworkImg) {
            this.offworkImg = offworkImg;
        }

        public String getOnworkImg() {
            return onworkImg;
        }

        public void setOnworkImg(String onworkImg) {
            this.onworkImg = onworkImg;
        }

        public int getAttendanceStatus() {
            return attendanceStatus;
        }

        public void setAttendanceStatus(int attendanceStatus) {
            this.attendanceStatus = attendanceStatus;
        }

        public String getCompanyDay() {
            return companyDay;
        }

        public void setCompanyDay(String companyDay) {
            this.companyDay = companyDay;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOnworkStatus() {
            return onworkStatus;
        }

        public void setOnworkStatus(String onworkStatus) {
            this.onworkStatus = onworkStatus;
        }

        public long getOnworkTime() {
            return onworkTime;
        }

        public void setOnworkTime(long onworkTime) {
            this.onworkTime = onworkTime;
        }

        public String getOnworkcolour() {
            return onworkcolour;
        }

        public void setOnworkcolour(String onworkcolour) {
            this.onworkcolour = onworkcolour;
        }

        public String getOnworkAddress() {
            return onworkAddress;
        }

        public void setOnworkAddress(String onworkAddress) {
            this.onworkAddress = onworkAddress;
        }

        public String getOffworkAddress() {
            return offworkAddress;
        }

        public void setOffworkAddress(String offworkAddress) {
            this.offworkAddress = offworkAddress;
        }

        public String getOffworkStatus() {
            return offworkStatus;
        }

        public void setOffworkStatus(String offworkStatus) {
            this.offworkStatus = offworkStatus;
        }

        public long getOffworkTime() {
            return offworkTime;
        }

        public void setOffworkTime(long offworkTime) {
            this.offworkTime = offworkTime;
        }

        public String getOffworkcolour() {
            return offworkcolour;
        }

        public void setOffworkcolour(String offworkcolour) {
            this.offworkcolour = offworkcolour;
        }
    }
}
