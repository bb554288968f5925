/*
 * Holds a room's money amounts, a card url, a remark, int flags and five groups of people rows,
 * and can be read, edited and written back. The amounts, remark, url and groups have setters, but
 * isUpdate, isRoomManage, isSubstitutePay and allowModifyMoney have only getters, so they keep
 * whatever value was filled in. Each group wraps a user list. The manage, booker and booker-owner
 * groups share one row shape through subclassing, while the tip and Dj rows each carry a money
 * amount plus fields of their own. Every class here implements Serializable.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Room entry form. Amounts are in fen (1/100 yuan). The json parts are sent back with Gson, so
 * the UserBean fields without getters are still needed. Money given as a double (the picker rows
 * hold doubles) is rounded to whole fen.
 */
public class RoomInfoDetailBean implements Serializable {

    /**
     * Each amount is an int, so none can go past 2147483647 fen, which is about 21.47 million
     * yuan.
     */
    private int roomMoney;
    private int cigaretteMoney;
    private int snacksMoney;
    private int otherMoney;
    private String roomCardUrl;
    private String remark;
    /**
     * These four flags have no setter, so only reflection can change them after input is read.
     */
    private int isUpdate;
    private int isRoomManage;
    private int isSubstitutePay;
    private int allowModifyMoney;
    /**
     * Each group stays null until it is filled or set, and its getter returns the stored object,
     * so edits to its user list show up in this bean.
     */
    private RoomManageJsonBean roomManageJson;
    private BookerJsonBean bookerJson;
    private BookerOwnerJsonBean bookerOwnerJson;
    private TipJsonBean tipJson;
    private DjJsonBean djJson;

    public int getRoomMoney() {
        return roomMoney;
    }

    public void setRoomMoney(int roomMoney) {
        this.roomMoney = roomMoney;
    }

    public int getCigaretteMoney() {
        return cigaretteMoney;
    }

    public void setCigaretteMoney(int cigaretteMoney) {
        this.cigaretteMoney = cigaretteMoney;
    }

    public int getSnacksMoney() {
        return snacksMoney;
    }

    public void setSnacksMoney(int snacksMoney) {
        this.snacksMoney = snacksMoney;
    }

    public int getOtherMoney() {
        return otherMoney;
    }

    public void setOtherMoney(int otherMoney) {
        this.otherMoney = otherMoney;
    }

    public String getRoomCardUrl() {
        return roomCardUrl;
    }

    public void setRoomCardUrl(String roomCardUrl) {
        this.roomCardUrl = roomCardUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public int getIsRoomManage() {
        return isRoomManage;
    }

    public int getIsSubstitutePay() {
        return isSubstitutePay;
    }

    public int getAllowModifyMoney() {
        return allowModifyMoney;
    }

    public RoomManageJsonBean getRoomManageJson() {
        return roomManageJson;
    }

    public void setRoomManageJson(RoomManageJsonBean roomManageJson) {
        this.roomManageJson = roomManageJson;
    }

    public BookerJsonBean getBookerJson() {
        return bookerJson;
    }

    public void setBookerJson(BookerJsonBean bookerJson) {
        this.bookerJson = bookerJson;
    }

    public BookerOwnerJsonBean getBookerOwnerJson() {
        return bookerOwnerJson;
    }

    public void setBookerOwnerJson(BookerOwnerJsonBean bookerOwnerJson) {
        this.bookerOwnerJson = bookerOwnerJson;
    }

    public TipJsonBean getTipJson() {
        return tipJson;
    }

    public void setTipJson(TipJsonBean tipJson) {
        this.tipJson = tipJson;
    }

    public DjJsonBean getDjJson() {
        return djJson;
    }

    public void setDjJson(DjJsonBean djJson) {
        this.djJson = djJson;
    }

    /**
     * Its UserBean is the base that the booker and booker-owner rows extend, so a change to its
     * fields or constructor affects all three groups.
     */
    public static class RoomManageJsonBean implements Serializable {

        private List<UserBean> user;

        public List<UserBean> getUser() {
            return user;
        }

        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        /**
         * type and userId have no getters but are written by the constructor; because the fields
         * are private, the subclasses can fill them only through this constructor.
         */
        public static class UserBean implements Serializable {

            private String nickname;
            private String orgName;
            private int type;
            private int userId;

            public UserBean(String nickname, String orgName, int type, int userId) {
                this.nickname = nickname;
                this.orgName = orgName;
                this.type = type;
                this.userId = userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getOrgName() {
                return orgName;
            }
        }
    }

    /**
     * Its user list is typed to its own UserBean subclass, so a RoomManageJsonBean.UserBean cannot
     * be added to it even though the fields match; the same holds for BookerOwnerJsonBean.
     */
    public static class BookerJsonBean implements Serializable {

        private List<UserBean> user;

        public List<UserBean> getUser() {
            return user;
        }

        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        /** The same row as RoomManageJsonBean's. */
        public static class UserBean extends RoomManageJsonBean.UserBean {

            /**
             * Adds no fields, so each argument lands unchanged in the parent's private fields.
             */
            public UserBean(String nickname, String orgName, int type, int userId) {
                super(nickname, orgName, type, userId);
            }
        }
    }

    public static class BookerOwnerJsonBean implements Serializable {

        private List<UserBean> user;

        public List<UserBean> getUser() {
            return user;
        }

        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        /** The same row as RoomManageJsonBean's. */
        public static class UserBean extends RoomManageJsonBean.UserBean {

            public UserBean(String nickname, String orgName, int type, int userId) {
                super(nickname, orgName, type, userId);
            }
        }
    }

    public static class TipJsonBean implements Serializable {

        private List<UserBean> user;

        public List<UserBean> getUser() {
            return user;
        }

        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        /**
         * Beyond the shared fields, this row has money plus pay, extra and time fields. Only
         * money, extraAmount, extraTicketId and isExternal can be passed in, and the rest keep the
         * value that was filled in, or 0.
         */
        public static class UserBean implements Serializable {

            private String nickname;
            private String orgName;
            private int type;
            private int userId;
            private int money;
            private int payStatus;
            private int extraAmount;
            private int extraTicketId;
            private int isExternal;
            private int payAmount;
            private int outsourceId;
            private int isOpenTime;
            private int isFixedTime;
            private int isStopTime;
            private int workTime;
            /**
             * startTime and endTime are longs, while every other number in this row is an int.
             */
            private long startTime;
            private long endTime;

            /**
             * Rounds money to the nearest whole fen, with ties going up: 1234.5 becomes 1235 and
             * 1234.49 becomes 1234. Math.round returns a long, and the int cast then drops its
             * high bits, so a value past the int range wraps instead of failing.
             */
            public UserBean(String nickname, String orgName, int type, int userId, double money) {
                this.nickname = nickname;
                this.orgName = orgName;
                this.type = type;
                this.userId = userId;
                this.money = (int) Math.round(money);
            }

            /**
             * Rounds money the same way as the shorter constructor; extraAmount, extraTicketId and
             * isExternal are taken as ints without rounding, and the fields this constructor skips
             * stay 0.
             */
            public UserBean(String nickname, String orgName, int type, int userId, double money, int extraAmount, int extraTicketId, int isExternal) {
                this.nickname = nickname;
                this.orgName = orgName;
                this.type = type;
                this.userId = userId;
                this.money = (int) Math.round(money);
                this.extraAmount = extraAmount;
                this.extraTicketId = extraTicketId;
                this.isExternal = isExternal;
            }

            public String getNickname() {
                return nickname;
            }

            public String getOrgName() {
                return orgName;
            }

            public int getType() {
                return type;
            }

            public int getUserId() {
                return userId;
            }

            public int getMoney() {
                return money;
            }

            /**
             * Uses the same rounding as the constructors, so 99.5 is stored as 100; any fraction
             * of a fen is lost once the value is read back through getMoney.
             */
            public void setMoney(double money) {
                this.money = (int) Math.round(money);
            }

            public int getPayStatus() {
                return payStatus;
            }

            public int getExtraAmount() {
                return extraAmount;
            }

            public int getExtraTicketId() {
                return extraTicketId;
            }

            public int getIsExternal() {
                return isExternal;
            }

            public int getPayAmount() {
                return payAmount;
            }

            public int getOutsourceId() {
                return outsourceId;
            }

            public int getIsOpenTime() {
                return isOpenTime;
            }

            public int getIsFixedTime() {
                return isFixedTime;
            }

            public int getIsStopTime() {
                return isStopTime;
            }

            public int getWorkTime() {
                return workTime;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }
        }
    }

    public static class DjJsonBean implements Serializable {

        private List<UserBean> user;

        public List<UserBean> getUser() {
            return user;
        }

        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        /**
         * Unlike the tip row, it has no pay or time fields; kqSwich and kq are plain ints passed
         * in at construction.
         */
        public static class UserBean implements Serializable {

            private String nickname;
            private String orgName;
            private int type;
            private int userId;
            private int money;
            private int kqSwich;
            private int kq;

            public UserBean(String nickname, String orgName, int type, int userId, double money, int kqSwich, int kq) {
                this.nickname = nickname;
                this.orgName = orgName;
                this.type = type;
                this.userId = userId;
                // Rounds like the tip row, with ties going toward positive infinity:
                // Math.round(-0.5) gives 0 and Math.round(-1.5) gives -1.
                this.money = (int) Math.round(money);
                this.kqSwich = kqSwich;
                this.kq = kq;
            }

            public String getNickname() {
                return nickname;
            }

            public String getOrgName() {
                return orgName;
            }

            public int getType() {
                return type;
            }

            public int getUserId() {
                return userId;
            }

            public int getMoney() {
                return money;
            }

            /**
             * Rounds the same way as the constructor, so a value set here and the same value
             * passed at construction store the same fen.
             */
            public void setMoney(double money) {
                this.money = (int) Math.round(money);
            }

            public int getKqSwich() {
                return kqSwich;
            }
        }
    }
}
