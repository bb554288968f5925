/*
 * Carries department-level room statistics for a date range: overall open, reserve and user
 * totals, plus one ListBean per department with its own counts and names. The totals are stored
 * fields, not computed from the list. In the sample above, totalOpenNum 2 matches 0 + 1 + 1 and
 * totalUserNum 3 matches the three entries, but nothing here enforces either relation.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class RoomDeptStatisticsBean {

    /**
     * endTime : 2021-09-02
     * list : [{"openNum":0,"reserveNum":0,"nickName":"长沙","realName":"","departmentId":32,"departmentName":"长沙"},{"openNum":1,"reserveNum":0,"nickName":"西安","realName":"","departmentId":33,"departmentName":"西安"},{"openNum":1,"reserveNum":0,"nickName":"南京","realName":"","departmentId":34,"departmentName":"南京"}]
     * startTime : 2021-09-02
     * totalOpenNum : 2
     * totalReserveNum : 0
     * totalUserNum : 3
     */

    private String endTime;
    private String startTime;
    private int totalOpenNum;
    private int totalReserveNum;
    private int totalUserNum;
    private List<ListBean> list;

    /**
     * startTime and endTime have getters but no setters, so code outside the class cannot assign
     * them, and they stay null unless the fields are written directly.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getTotalOpenNum() {
        return totalOpenNum;
    }

    public void setTotalOpenNum(int totalOpenNum) {
        this.totalOpenNum = totalOpenNum;
    }

    public int getTotalReserveNum() {
        return totalReserveNum;
    }

    public void setTotalReserveNum(int totalReserveNum) {
        this.totalReserveNum = totalReserveNum;
    }

    public int getTotalUserNum() {
        return totalUserNum;
    }

    public void setTotalUserNum(int totalUserNum) {
        this.totalUserNum = totalUserNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The sample's departmentId and departmentName keys have no matching fields, so this class
     * cannot hold them. Only openNum, reserveNum, nickName and realName are kept, and realName may
     * be an empty string, as in the sample.
     */
    public static class ListBean {
        /**
         * openNum : 0
         * reserveNum : 0
         * nickName : 长沙
         * realName :
         * departmentId : 32
         * departmentName : 长沙
         */

        private int openNum;
        private int reserveNum;
        private String nickName;
        private String realName;


        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getOpenNum() {
            return openNum;
        }

        public void setOpenNum(int openNum) {
            this.openNum = openNum;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getReserveNum() {
            return reserveNum;
        }

        public void setReserveNum(int reserveNum) {
            this.reserveNum = reserveNum;
        }

    }
}
