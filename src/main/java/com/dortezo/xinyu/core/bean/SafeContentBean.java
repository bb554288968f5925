/*
 * Holds three int flags, a count kept as a string and a list of RespListBean location entries.
 * Each entry carries latitude and longitude as strings, a range, and several int status fields.
 * Both classes are plain holders whose setters store values as given and whose getters return them
 * unchanged. The nested class is static, so entries are built and used without any outer instance.
 * The flags default to 0 and respList to null until they are set.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class SafeContentBean {

    /**
     * isSafeFiling : 1
     * count : 3
     * isSafePosition : 1
     * respList : [{"safeLongitude":"24.00","safeLatitude":"35.00","isNeedLocation":1,"safeFilingRange":3000,"isOut":1,"prepareStatus":1,"prepareContent":"凤凰是"},{"safeLongitude":"100.00","safeLatitude":"34.00","isNeedLocation":1,"safeFilingRange":3000,"isOut":2,"prepareStatus":2,"prepareContent":"凤凰是"}]
     */

    private int isNeedFace;

    /**
     * isNeedFace is not in the sample above; if it is never set it reads as 0.
     */
    public int getIsNeedFace() {
        return isNeedFace;
    }

    public void setIsNeedFace(int isNeedFace) {
        this.isNeedFace = isNeedFace;
    }

    private int isSafeFiling;
    /**
     * count is a String even though the sample shows 3, so callers that compare or add it must
     * parse it first and handle null or non-numeric text.
     */
    private String count;
    private int isSafePosition;
    private List<RespListBean> respList;

    public int getIsSafeFiling() {
        return isSafeFiling;
    }

    public void setIsSafeFiling(int isSafeFiling) {
        this.isSafeFiling = isSafeFiling;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getIsSafePosition() {
        return isSafePosition;
    }

    public void setIsSafePosition(int isSafePosition) {
        this.isSafePosition = isSafePosition;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean; it is null
     * until setRespList runs.
     */
    public List<RespListBean> getRespList() {
        return respList;
    }

    public void setRespList(List<RespListBean> respList) {
        this.respList = respList;
    }

    public static class RespListBean {
        /**
         * safeLongitude : 24.00
         * safeLatitude : 35.00
         * isNeedLocation : 1
         * safeFilingRange : 3000
         * isOut : 1
         * prepareStatus : 1
         * prepareContent : 凤凰是
         */

        private int isOut;
        private String prepareContent;
        /**
         * Latitude and longitude are strings such as 35.00 and 24.00 in the sample, so any
         * distance calculation must parse them first.
         */
        private String safeLatitude;
        private String safeLongitude;

        public int getIsOut() {
            return isOut;
        }

        public void setIsOut(int isOut) {
            this.isOut = isOut;
        }

        private int isNeedLocation;

        public int getIsNeedLocation() {
            return isNeedLocation;
        }

        public void setIsNeedLocation(int isNeedLocation) {
            this.isNeedLocation = isNeedLocation;
        }

        private int prepareStatus;

        public String getPrepareContent() {
            return prepareContent;
        }

        public void setPrepareContent(String prepareContent) {
            this.prepareContent = prepareContent;
        }

        public int getPrepareStatus() {
            return prepareStatus;
        }

        public void setPrepareStatus(int prepareStatus) {
            this.prepareStatus = prepareStatus;
        }

        /**
         * safeFilingRange is an int, 3000 in the sample; no bound is applied here.
         */
        private int safeFilingRange;

        public int getSafeFilingRange() {
            return safeFilingRange;
        }

        public void setSafeFilingRange(int safeFilingRange) {
            this.safeFilingRange = safeFilingRange;
        }

        public String getSafeLatitude() {
            return safeLatitude;
        }

        public void setSafeLatitude(String safeLatitude) {
            this.safeLatitude = safeLatitude;
        }

        public String getSafeLongitude() {
            return safeLongitude;
        }

        public void setSafeLongitude(String safeLongitude) {
            this.safeLongitude = safeLongitude;
        }


    }
}
