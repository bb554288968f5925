/*
 * Holds a paged result made of a flag and a list of people rows, and each row carries its own list
 * of fine records. Every field is private and has only a getter, with no constructor or setter, so
 * values reach these objects only through reflection and other code can only read them. An absent
 * int reads 0, and an absent string or list reads null.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;
import java.util.List;

public class PeopleListBean {

    private boolean hasMore;
    /**
     * getList returns this same reference, not a copy, so changes made through it alter this
     * object; it is null when nothing was filled in.
     */
    private List<ListBean> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private int userId;
        private String userName;
        private String nickname;
        private String roleName;
        private String loginName;
        private String avatar;
        /**
         * disabled is kept as a string, while status and the other flags here are ints, so callers
         * compare it as text.
         */
        private String disabled;
        private int joinday;
        private int status;
        private String levelName;
        private String fineInfo;
        private int isActiveReceivePayment;
        private String workCalendarUrl;
        private String bookRoomUrl;
        /**
         * serviceAmt is text here, while PunishListBean.ListBean holds a field of the same name as
         * an int.
         */
        private String serviceAmt;
        private List<CompanyListBean> companyFineList;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDisabled() {
            return disabled;
        }

        public int getJoinday() {
            return joinday;
        }

        public int getStatus() {
            return status;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getFineInfo() {
            return fineInfo;
        }

        public int getIsActiveReceivePayment() {
            return isActiveReceivePayment;
        }

        public String getWorkCalendarUrl() {
            return workCalendarUrl;
        }

        public String getBookRoomUrl() {
            return bookRoomUrl;
        }

        public String getServiceAmt() {
            return serviceAmt;
        }

        public List<CompanyListBean> getCompanyFineList() {
            return companyFineList;
        }

        /**
         * As a static nested class it holds no reference to a ListBean, so it can be serialized on
         * its own even though ListBean does not implement Serializable.
         */
        public static class CompanyListBean implements Serializable {

            private int id;
            private int type;
            private int status;
            private int isRevokeFines;
            private int price;
            private long createTime;
            private String remarks;
            private String createUserName;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public int getIsRevokeFines() {
                return isRevokeFines;
            }

            public int getPrice() {
                return price;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getCreateUserName() {
                return createUserName;
            }
        }
    }
}
