/*
 * Holds the settlement data for one room item as a tree of plain mutable objects. It has six
 * sections: reservation, DJ, room manager, room fee, tip and ascription. Five of them pair a
 * section total with a list of per-person entries, while the room-fee section is a single entry.
 * Entries carry identity fields, amounts, a bill id, a settle status and select/disabled flags. No
 * code here computes, validates or synchronizes anything, and every accessor stores or returns its
 * field as given, so callers that fill or read the tree must keep totals, lists and flags
 * consistent themselves.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

/**
 * A new instance has all six sections null until their setters run, so readers must null-check
 * each section before walking into it. Section objects are held by reference, so a caller who
 * keeps one and changes it also changes what this bean holds.
 */
public class RoomItemSettleBean {
    private ReservationRoomJson reservationRoomJson;//订包信息
    private DjJsonBean djJson;//DJ信息
    /**
     * The property is named roomManageJson while its type is RoomManagerJson. Anything that maps
     * by name must use roomManageJson, as the accessors below do.
     */
    private RoomManagerJson roomManageJson;//包管信息
    private RoomConsumptionBean roomConsumption;//包厢费信息
    private TipJsonBean tipJson;//小费
    /**
     * Its type AscriptionJson mirrors ReservationRoomJson field for field, yet the two are
     * distinct types. A list of ReservationRoomUser entries cannot be put here without building an
     * AscriptionUser for each entry.
     */
    private AscriptionJson ascriptionJson;

    public AscriptionJson getAscriptionJson() {
        return ascriptionJson;
    }

    public void setAscriptionJson(AscriptionJson ascriptionJson) {
        this.ascriptionJson = ascriptionJson;
    }

    public ReservationRoomJson getReservationRoomJson() {
        return reservationRoomJson;
    }

    public void setReservationRoomJson(ReservationRoomJson reservationRoomJson) {
        this.reservationRoomJson = reservationRoomJson;
    }

    public DjJsonBean getDjJson() {
        return djJson;
    }

    public void setDjJson(DjJsonBean djJson) {
        this.djJson = djJson;
    }

    public RoomManagerJson getRoomManageJson() {
        return roomManageJson;
    }

    public void setRoomManageJson(RoomManagerJson roomManageJson) {
        this.roomManageJson = roomManageJson;
    }

    public RoomConsumptionBean getRoomConsumption() {
        return roomConsumption;
    }

    public void setRoomConsumption(RoomConsumptionBean roomConsumption) {
        this.roomConsumption = roomConsumption;
    }

    public TipJsonBean getTipJson() {
        return tipJson;
    }

    public void setTipJson(TipJsonBean tipJson) {
        this.tipJson = tipJson;
    }

    /**
     * Groups the reservation entries with a section total. The total in money is a separate field
     * set by callers, not summed from the list. With entries of 300 and 200 the total stays 0
     * until something calls setMoney(500), and later edits to an entry do not update it.
     */
    public static class ReservationRoomJson {
        private int money;//合计
        /**
         * Null until setReservationRoomUser runs; an empty list and a null list are different
         * states to any caller that checks for null.
         */
        private List<ReservationRoomUser> reservationRoomUser;

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public List<ReservationRoomUser> getReservationRoomUser() {
            return reservationRoomUser;
        }

        /**
         * Stores the caller's list itself, not a copy, so adding or removing entries through
         * either reference shows up in both.
         */
        public void setReservationRoomUser(List<ReservationRoomUser> reservationRoomUser) {
            this.reservationRoomUser = reservationRoomUser;
        }

        /**
         * One person's share in the reservation section. Apart from the five constructor
         * arguments, every field starts at the Java default (0, false, or null for userName) until
         * its setter is called.
         */
        public static class ReservationRoomUser {
            private String userName;
            private String orgName;
            private String userId;
            private String nickname;
            /**
             * This entry's own amount. The section total in ReservationRoomJson.money is kept
             * separately, so the two can disagree.
             */
            private int money;
            private int workTime;
            private String userCompanyId;
            private int payStatus;//状态
            private int serviceAmt;//服务费
            private int platformFeeAmount;//平台服务费
            private int settleStatus;
            /**
             * The accessors for this flag and for isDisabled follow JavaBeans boolean naming, so
             * the bean properties are select and disabled while the fields are isSelect and
             * isDisabled. A mapper that reads fields sees different names from one that reads
             * accessors.
             */
            private boolean isSelect;//是否被选中
            private int billId;
            private boolean isDisabled;//是否禁用
            private int extraAmount;//加钟费
            private int extraTicketId;//加钟票据id
            private int basicsType;
            private int hourTicketTotal;//工费
            private int outsourceId;

            /**
             * Declaring this constructor removes Java's implicit no-argument constructor, so
             * instances can only be made with these five values. The argument order is orgName,
             * userId, nickname, money, userCompanyId. Because nickname and userCompanyId are both
             * String, swapping them compiles and stores each in the other's field. userName is not
             * set here and stays null.
             */
            public ReservationRoomUser(String orgName, String userId, String nickname, int money, String userCompanyId) {
                this.orgName = orgName;
                this.userId = userId;
                this.nickname = nickname;
                this.money = money;
                this.userCompanyId = userCompanyId;
            }

            public int getPayStatus() {
                return payStatus;
            }

            /**
             * Any int is accepted and stored; this class gives no meaning to particular values.
             */
            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public int getHourTicketTotal() {
                return hourTicketTotal;
            }

            public void setHourTicketTotal(int hourTicketTotal) {
                this.hourTicketTotal = hourTicketTotal;
            }

            public int getOutsourceId() {
                return outsourceId;
            }

            public void setOutsourceId(int outsourceId) {
                this.outsourceId = outsourceId;
            }

            public int getWorkTime() {
                return workTime;
            }

            public void setWorkTime(int workTime) {
                this.workTime = workTime;
            }

            /**
             * extraAmount and extraTicketId are separate fields with no link kept between them.
             * Setting one leaves the other unchanged, so a caller replacing the extra charge
             * should set both.
             */
            public int getExtraAmount() {
                return extraAmount;
            }

            public void setExtraAmount(int extraAmount) {
                this.extraAmount = extraAmount;
            }

            public int getExtraTicketId() {
                return extraTicketId;
            }

            public void setExtraTicketId(int extraTicketId) {
                this.extraTicketId = extraTicketId;
            }

            public boolean isDisabled() {
                return isDisabled;
            }

            public void setDisabled(boolean disabled) {
                isDisabled = disabled;
            }

            public int getBasicsType() {
                return basicsType;
            }

            public void setBasicsType(int basicsType) {
                this.basicsType = basicsType;
            }

            /**
             * billId is an int with default 0, so an entry whose bill id was never set cannot be
             * told apart from one set to 0.
             */
            public int getBillId() {
                return billId;
            }

            public void setBillId(int billId) {
                this.billId = billId;
            }

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * Only changes the flag on this entry; selecting one entry does not touch the section
             * total or any other entry.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

            public int getSettleStatus() {
                return settleStatus;
            }

            public void setSettleStatus(int settleStatus) {
                this.settleStatus = settleStatus;
            }

            public int getPlatformFeeAmount() {
                return platformFeeAmount;
            }

            public void setPlatformFeeAmount(int platformFeeAmount) {
                this.platformFeeAmount = platformFeeAmount;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public int getServiceAmt() {
                return serviceAmt;
            }

            public void setServiceAmt(int serviceAmt) {
                this.serviceAmt = serviceAmt;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserCompanyId() {
                return userCompanyId;
            }

            public void setUserCompanyId(String userCompanyId) {
                this.userCompanyId = userCompanyId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }

    /**
     * Same shape as ReservationRoomJson: a caller-set total in money next to a list of
     * AscriptionUser entries. The list is null until set and is stored by reference.
     */
    public static class AscriptionJson {
        private int money;//合计
        private List<AscriptionUser> ascriptionUser;

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public List<AscriptionUser> getAscriptionUser() {
            return ascriptionUser;
        }

        public void setAscriptionUser(List<AscriptionUser> ascriptionUser) {
            this.ascriptionUser = ascriptionUser;
        }

        /**
         * Per-person entry for the ascription section, with the same fields, accessors and
         * defaults as ReservationRoomUser. A change made to one of the two classes is not carried
         * into the other.
         */
        public static class AscriptionUser {
            private String userName;
            private String orgName;
            private String userId;
            private String nickname;
            private int money;
            private int workTime;
            private String userCompanyId;
            private int payStatus;//状态
            private int serviceAmt;//服务费
            private int platformFeeAmount;//平台服务费
            private int settleStatus;
            private boolean isSelect;//是否被选中
            private int billId;
            private boolean isDisabled;//是否禁用
            private int extraAmount;//加钟费
            private int extraTicketId;//加钟票据id
            private int basicsType;
            private int hourTicketTotal;
            private int outsourceId;

            /**
             * Same five-argument order as the ReservationRoomUser constructor, with nickname
             * before money and userCompanyId last. There is no no-argument constructor, and
             * userName stays null until setUserName is called.
             */
            public AscriptionUser(String orgName, String userId, String nickname, int money, String userCompanyId) {
                this.orgName = orgName;
                this.userId = userId;
                this.nickname = nickname;
                this.money = money;
                this.userCompanyId = userCompanyId;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public int getHourTicketTotal() {
                return hourTicketTotal;
            }

            public void setHourTicketTotal(int hourTicketTotal) {
                this.hourTicketTotal = hourTicketTotal;
            }

            public int getOutsourceId() {
                return outsourceId;
            }

            public void setOutsourceId(int outsourceId) {
                this.outsourceId = outsourceId;
            }

            public int getWorkTime() {
                return workTime;
            }

            public void setWorkTime(int workTime) {
                this.workTime = workTime;
            }

            public int getExtraAmount() {
                return extraAmount;
            }

            public void setExtraAmount(int extraAmount) {
                this.extraAmount = extraAmount;
            }

            public int getExtraTicketId() {
                return extraTicketId;
            }

            public void setExtraTicketId(int extraTicketId) {
                this.extraTicketId = extraTicketId;
            }

            public boolean isDisabled() {
                return isDisabled;
            }

            public void setDisabled(boolean disabled) {
                isDisabled = disabled;
            }

            public int getBasicsType() {
                return basicsType;
            }

            public void setBasicsType(int basicsType) {
                this.basicsType = basicsType;
            }

            public int getBillId() {
                return billId;
            }

            public void setBillId(int billId) {
                this.billId = billId;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public int getSettleStatus() {
                return settleStatus;
            }

            public void setSettleStatus(int settleStatus) {
                this.settleStatus = settleStatus;
            }

            public int getPlatformFeeAmount() {
                return platformFeeAmount;
            }

            public void setPlatformFeeAmount(int platformFeeAmount) {
                this.platformFeeAmount = platformFeeAmount;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public int getServiceAmt() {
                return serviceAmt;
            }

            public void setServiceAmt(int serviceAmt) {
                this.serviceAmt = serviceAmt;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserCompanyId() {
                return userCompanyId;
            }

            public void setUserCompanyId(String userCompanyId) {
                this.userCompanyId = userCompanyId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            /**
             * Returns null unless setUserName has run, since the only constructor does not set it.
             */
            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }

    /**
     * Tip section: a total in money plus a list of TipUserBean entries. As with the other
     * sections, the total is not derived from the entries and the list is null until set.
     */
    public static class TipJsonBean {
        private int money;
        private List<TipUserBean> tipUser;

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public List<TipUserBean> getTipUser() {
            return tipUser;
        }

        public void setTipUser(List<TipUserBean> tipUser) {
            this.tipUser = tipUser;
        }

        /**
         * Per-person tip entry. It carries the same fields as ReservationRoomUser but offers three
         * constructors, including a no-argument one.
         */
        public static class TipUserBean {
            private String userName;
            private String orgName;
            private String userId;
            private String nickname;
            private int money;
            private int workTime;
            private String userCompanyId;
            private int payStatus;//状态
            private int serviceAmt;//服务费
            private int platformFeeAmount;//平台服务费
            private int settleStatus;
            private boolean isSelect;//是否被选中
            private int billId;
            private boolean isDisabled;//是否禁用
            private int extraAmount;//加钟费
            private int extraTicketId;//加钟票据id
            private int basicsType;
            private int hourTicketTotal;

            /**
             * Leaves every field at its Java default: Strings null, ints 0 and both flags false.
             */
            public TipUserBean() {
            }

            /**
             * Sets only the identity fields and money, in the order orgName, userId,
             * userCompanyId, nickname, userName, money. This differs from the ReservationRoomUser
             * constructor, where nickname comes before userCompanyId. With four adjacent String
             * parameters, a swapped pair still compiles.
             */
            public TipUserBean(String orgName, String userId, String userCompanyId, String nickname, String userName, int money) {
                this.orgName = orgName;
                this.userId = userId;
                this.userCompanyId = userCompanyId;
                this.nickname = nickname;
                this.userName = userName;
                this.money = money;
            }

            /**
             * Also fills work time, pay status, the extra charge pair and outsourceId. It leaves
             * serviceAmt, platformFeeAmount, settleStatus, billId, basicsType, hourTicketTotal and
             * both flags at their defaults. Six of the eleven arguments are int, so passing
             * extraTicketId where extraAmount is expected compiles without error; keep the order
             * with money, extraAmount, extraTicketId and outsourceId last.
             */
            public TipUserBean(int workTime, int payStatus, String orgName, String userId, String userCompanyId, String nickname, String userName, int money, int extraAmount, int extraTicketId, int outsourceId) {
                this.workTime = workTime;
                this.payStatus = payStatus;
                this.orgName = orgName;
                this.userId = userId;
                this.userCompanyId = userCompanyId;
                this.nickname = nickname;
                this.userName = userName;
                this.money = money;
                this.extraAmount = extraAmount;
                this.extraTicketId = extraTicketId;
                this.outsourceId = outsourceId;
            }

            /**
             * Declared after the constructors that assign it. Java allows this because its
             * forward-reference rule restricts only field initializers, not constructor bodies.
             */
            private int outsourceId;

            public int getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public int getHourTicketTotal() {
                return hourTicketTotal;
            }

            public void setHourTicketTotal(int hourTicketTotal) {
                this.hourTicketTotal = hourTicketTotal;
            }

            public int getOutsourceId() {
                return outsourceId;
            }

            public void setOutsourceId(int outsourceId) {
                this.outsourceId = outsourceId;
            }

            public int getWorkTime() {
                return workTime;
            }

            public void setWorkTime(int workTime) {
                this.workTime = workTime;
            }

            public int getExtraAmount() {
                return extraAmount;
            }

            public void setExtraAmount(int extraAmount) {
                this.extraAmount = extraAmount;
            }

            public int getExtraTicketId() {
                return extraTicketId;
            }

            public void setExtraTicketId(int extraTicketId) {
                this.extraTicketId = extraTicketId;
            }

            public boolean isDisabled() {
                return isDisabled;
            }

            public void setDisabled(boolean disabled) {
                isDisabled = disabled;
            }

            public int getBasicsType() {
                return basicsType;
            }

            public void setBasicsType(int basicsType) {
                this.basicsType = basicsType;
            }

            public int getBillId() {
                return billId;
            }

            public void setBillId(int billId) {
                this.billId = billId;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public int getSettleStatus() {
                return settleStatus;
            }

            public void setSettleStatus(int settleStatus) {
                this.settleStatus = settleStatus;
            }

            public int getPlatformFeeAmount() {
                return platformFeeAmount;
            }

            public void setPlatformFeeAmount(int platformFeeAmount) {
                this.platformFeeAmount = platformFeeAmount;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public int getServiceAmt() {
                return serviceAmt;
            }

            public void setServiceAmt(int serviceAmt) {
                this.serviceAmt = serviceAmt;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserCompanyId() {
                return userCompanyId;
            }

            public void setUserCompanyId(String userCompanyId) {
                this.userCompanyId = userCompanyId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }

    /**
     * Room fee section: a single charge rather than a per-person list. It carries the same bill
     * id, settle status, platform fee and select/disabled flags that the person entries carry. It
     * has only the implicit no-argument constructor, so every field starts at 0 or false.
     */
    public static class RoomConsumptionBean {
        private int money;
        private int billId;
        private boolean isDisabled;//是否禁用
        private boolean isSelect;//是否被选中
        private int settleStatus;
        private int platformFeeAmount;//平台服务费

        public boolean isDisabled() {
            return isDisabled;
        }

        public void setDisabled(boolean disabled) {
            isDisabled = disabled;
        }

        /**
         * Room fee and person entries each keep their own billId; nothing here checks whether
         * these ids match or repeat.
         */
        public int getBillId() {
            return billId;
        }

        public void setBillId(int billId) {
            this.billId = billId;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getSettleStatus() {
            return settleStatus;
        }

        public void setSettleStatus(int settleStatus) {
            this.settleStatus = settleStatus;
        }

        public int getPlatformFeeAmount() {
            return platformFeeAmount;
        }

        public void setPlatformFeeAmount(int platformFeeAmount) {
            this.platformFeeAmount = platformFeeAmount;
        }

        public int getMoney() {
            return money;
        }

        /**
         * The room fee amount itself, not a total over entries, since this section holds no list.
         */
        public void setMoney(int money) {
            this.money = money;
        }
    }

    /**
     * Room manager section: a caller-set total in money and a list of RoomManagerUser entries,
     * null until set and stored by reference.
     */
    public static class RoomManagerJson {
        private int money;
        /**
         * The field and its accessors use roomManageUser while the element type is
         * RoomManagerUser, so name-based mapping follows roomManageUser.
         */
        private List<RoomManagerUser> roomManageUser;

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public List<RoomManagerUser> getRoomManageUser() {
            return roomManageUser;
        }

        public void setRoomManageUser(List<RoomManagerUser> roomManageUser) {
            this.roomManageUser = roomManageUser;
        }

        /**
         * Per-person room manager entry with only the common identity, amount, bill, status and
         * flag fields. It has no pay status, work time or extra charge fields, so it has nowhere
         * to keep those values if data is moved here from a tip or reservation entry.
         */
        public static class RoomManagerUser {

            private String orgName;
            private String userId;
            private String userCompanyId;
            private String nickname;
            private int money;
            private String userName;
            private int serviceAmt;
            private int platformFeeAmount;
            private int settleStatus;
            private boolean isSelect;//是否被选中
            private int billId;
            private boolean isDisabled;//是否禁用

            /**
             * All fields stay at their defaults: Strings null, amounts 0, flags false.
             */
            public RoomManagerUser() {
            }

            /**
             * Same argument order as the six-argument TipUserBean constructor, ending with money;
             * every other field keeps its default.
             */
            public RoomManagerUser(String orgName, String userId, String userCompanyId, String nickname, String userName, int money) {
                this.orgName = orgName;
                this.userId = userId;
                this.userCompanyId = userCompanyId;
                this.nickname = nickname;
                this.userName = userName;
                this.money = money;
            }

            public boolean isDisabled() {
                return isDisabled;
            }

            public void setDisabled(boolean disabled) {
                isDisabled = disabled;
            }

            public int getBillId() {
                return billId;
            }

            public void setBillId(int billId) {
                this.billId = billId;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public int getSettleStatus() {
                return settleStatus;
            }

            public void setSettleStatus(int settleStatus) {
                this.settleStatus = settleStatus;
            }

            /**
             * Stored separately from serviceAmt and money. Nothing here adds them together, so any
             * payable total must be computed by the caller.
             */
            public int getPlatformFeeAmount() {
                return platformFeeAmount;
            }

            public void setPlatformFeeAmount(int platformFeeAmount) {
                this.platformFeeAmount = platformFeeAmount;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public int getServiceAmt() {
                return serviceAmt;
            }

            public void setServiceAmt(int serviceAmt) {
                this.serviceAmt = serviceAmt;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserCompanyId() {
                return userCompanyId;
            }

            public void setUserCompanyId(String userCompanyId) {
                this.userCompanyId = userCompanyId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }

    /**
     * DJ section: a caller-set total in money and a list of DjUserBean entries, null until set and
     * stored by reference. Nothing here recomputes the total when entries change.
     */
    public static class DjJsonBean {
        private int money;
        private List<DjUserBean> djUser;

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public List<DjUserBean> getDjUser() {
            return djUser;
        }

        public void setDjUser(List<DjUserBean> djUser) {
            this.djUser = djUser;
        }

        /**
         * Per-person DJ entry: the common room-manager fields plus hourTicketTotal and the two
         * attendance values kq and kqSwich. Both are stored as plain ints with no range check.
         */
        public static class DjUserBean {
            private String orgName;
            private String userId;
            private String userCompanyId;
            private String nickname;
            private int money;
            private String userName;
            private int serviceAmt;
            private int platformFeeAmount;
            private int settleStatus;
            private boolean isSelect;//是否被选中
            private int billId;
            private boolean isDisabled;//是否禁用
            private int kq;//考勤
            private int kqSwich;//考勤开关
            public DjUserBean() {
            }

            /**
             * Leaves kqSwich and kq at 0, so an entry built this way reads the same for both as
             * one whose switch was explicitly set to 0.
             */
            public DjUserBean(String orgName, String userId, String userCompanyId, String nickname, String userName, int money) {
                this.orgName = orgName;
                this.userId = userId;
                this.userCompanyId = userCompanyId;
                this.nickname = nickname;
                this.userName = userName;
                this.money = money;
            }

            /**
             * Same as the six-argument constructor but with kqSwich first. kq is not taken here
             * and stays 0 until setKq runs, so the switch and the value are set independently.
             */
            public DjUserBean(int kqSwich, String orgName, String userId, String userCompanyId, String nickname, String userName, int money) {
                this.kqSwich = kqSwich;
                this.orgName = orgName;
                this.userId = userId;
                this.userCompanyId = userCompanyId;
                this.nickname = nickname;
                this.userName = userName;
                this.money = money;
            }

            public int getKqSwich() {
                return kqSwich;
            }

            public void setKqSwich(int kqSwich) {
                this.kqSwich = kqSwich;
            }

            public int getKq() {
                return kq;
            }

            public void setKq(int kq) {
                this.kq = kq;
            }

            /**
             * Declared among the methods; its position does not change its default of 0 or how the
             * accessors reach it.
             */
            private int hourTicketTotal;

            public int getHourTicketTotal() {
                return hourTicketTotal;
            }

            public void setHourTicketTotal(int hourTicketTotal) {
                this.hourTicketTotal = hourTicketTotal;
            }

            public boolean isDisabled() {
                return isDisabled;
            }

            public void setDisabled(boolean disabled) {
                isDisabled = disabled;
            }

            public int getBillId() {
                return billId;
            }

            public void setBillId(int billId) {
                this.billId = billId;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public int getSettleStatus() {
                return settleStatus;
            }

            /**
             * No range check: any int passed in is stored as the settle status.
             */
            public void setSettleStatus(int settleStatus) {
                this.settleStatus = settleStatus;
            }

            public int getPlatformFeeAmount() {
                return platformFeeAmount;
            }

            public void setPlatformFeeAmount(int platformFeeAmount) {
                this.platformFeeAmount = platformFeeAmount;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public void setServiceAmt(int serviceAmt) {
                this.serviceAmt = serviceAmt;
            }

            public int getServiceAmt() {
                return serviceAmt;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserCompanyId() {
                return userCompanyId;
            }

            public void setUserCompanyId(String userCompanyId) {
                this.userCompanyId = userCompanyId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            /**
             * Both argument constructors set userName, and only the no-argument one leaves it
             * null, so readers of entries built that way must handle a null name.
             */
            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
