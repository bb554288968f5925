/*
 * Holds a list of TicketDeptBean rows, each with a ticket id, an int price and status, an avatar
 * and several names.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class TicketStatisticsDepartmentBean {

    /**
     * This is the only field. There is no count of its own, so totals must be worked out by
     * walking this list, which may be null.
     */
    private List<TicketDeptBean> list;

    public List<TicketDeptBean> getList() {
        return list;
    }

    public static class TicketDeptBean {

        private int ticketId;
        private int ticketPrice;
        private int status;
        private String avatar;
        /**
         * Several name variants sit side by side. Each getter returns its own field, with no
         * fallback from one to another.
         */
        private String managerRealName;
        private String nickName;
        private String realName;
        private String levelName;
        private String roomName;

        public int getTicketId() {
            return ticketId;
        }

        public int getTicketPrice() {
            return ticketPrice;
        }

        public int getStatus() {
            return status;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getManagerRealName() {
            return managerRealName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRealName() {
            return realName;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getRoomName() {
            return roomName;
        }
    }
}
