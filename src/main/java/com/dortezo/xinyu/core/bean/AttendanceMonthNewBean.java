/*
 * Holds one month of attendance results as a mutable object graph. Counters sit at the top level,
 * with a list of per-day entries, and under each day a list of on-work and off-work records.
 * Values only enter through setters and leave through getters. No method computes or cross-checks
 * anything, so the top-level sums are not derived from the lists and can disagree with them. Unset
 * ints read 0, the boolean reads false, and the String and List fields read null.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class AttendanceMonthNewBean {

    private int sumSafeSize;
    private int abnormalSum;
    private int earlySum;
    /**
     * The boolean accessor uses the is-prefix form, giving isHasMore and setHasMore, so
     * JavaBeans-style property mapping sees the name hasMore.
     */
    private boolean hasMore;
    private int lateSum;
    private int missSum;
    private int normalSum;
    private int totalSum;
    /**
     * Null until setMonthDetails is called, so callers that iterate it must handle that case.
     */
    private List<MonthDetailsBean> monthDetails;



    public int getSumSafeSize() {
        return sumSafeSize;
    }

    public void setSumSafeSize(int sumSafeSize) {
        this.sumSafeSize = sumSafeSize;
    }

    public int getAbnormalSum() {
        return abnormalSum;
    }

    public void setAbnormalSum(int abnormalSum) {
        this.abnormalSum = abnormalSum;
    }

    public int getEarlySum() {
        return earlySum;
    }

    public void setEarlySum(int earlySum) {
        this.earlySum = earlySum;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getLateSum() {
        return lateSum;
    }

    public void setLateSum(int lateSum) {
        this.lateSum = lateSum;
    }

    public int getMissSum() {
        return missSum;
    }

    public void setMissSum(int missSum) {
        this.missSum = missSum;
    }

    public int getNormalSum() {
        return normalSum;
    }

    public void setNormalSum(int normalSum) {
        this.normalSum = normalSum;
    }

    public int getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(int totalSum) {
        this.totalSum = totalSum;
    }

    /**
     * Returns the stored list reference itself, so edits made through the returned list show up in
     * this object.
     */
    public List<MonthDetailsBean> getMonthDetails() {
        return monthDetails;
    }

    /**
     * Stores the given reference without copying. Later changes to the caller's list are visible
     * here, and passing null clears the days.
     */
    public void setMonthDetails(List<MonthDetailsBean> monthDetails) {
        this.monthDetails = monthDetails;
    }

    /**
     * One day's entry. It is declared static, so it can be built without an outer
     * AttendanceMonthNewBean instance and keeps no reference to one.
     */
    public static class MonthDetailsBean {

        private String safeVideoUrl;
        private long uploadTime;
        private String date;
        private int status;
        /**
         * The records for this day. It is null until set, and is stored and returned by reference
         * like monthDetails.
         */
        private List<DetailsBean> details;
        private int leaveStatus;
        private int safeStatus;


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

        public int getSafeStatus() {
            return safeStatus;
        }

        public void setSafeStatus(int safeStatus) {
            this.safeStatus = safeStatus;
        }

        public int getLeaveStatus() {
            return leaveStatus;
        }

        public void setLeaveStatus(int leaveStatus) {
            this.leaveStatus = leaveStatus;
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

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * A single record within a day, also static, so it needs no enclosing MonthDetailsBean.
         */
        public static class DetailsBean {

            /**
             * onworkTime and offworkTime are kept as raw long values with no relation enforced
             * between them, so an offwork value smaller than the onwork value is accepted as is.
             */
            private long onworkTime;
            private long offworkTime;
            private int lateStatus;
            private int earlyStatus;
            private String onworkImg;
            private String offworkImg;
            private String attendanceDay;
            /**
             * The two contrast results are plain ints with no fixed range here, and any value set
             * is returned unchanged.
             */
            private int onworkContrastResult;
            private int offworkContrastResult;

            /**
             * recordId is declared apart from the other fields but behaves the same way: a plain
             * int that reads 0 until set.
             */
            private int recordId;

            public int getRecordId() {
                return recordId;
            }

            public void setRecordId(int recordId) {
                this.recordId = recordId;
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

            public long getOffworkTime() {
                return offworkTime;
            }

            public void setOffworkTime(long offworkTime) {
                this.offworkTime = offworkTime;
            }

            public String getAttendanceDay() {
                return attendanceDay;
            }

            public void setAttendanceDay(String attendanceDay) {
                this.attendanceDay = attendanceDay;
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

            public long getOnworkTime() {
                return onworkTime;
            }

            public void setOnworkTime(long onworkTime) {
                this.onworkTime = onworkTime;
            }
        }
    }
}
