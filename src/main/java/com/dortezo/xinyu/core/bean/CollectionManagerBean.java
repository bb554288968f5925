/*
 * Summary holding total, paid and unPay counts plus a DataBean with a hasMore flag and a list of
 * entries. Each entry has an id, a nickName, an int price and type, remarks, the creator's name,
 * an int status and an int revoke. Nothing in these classes assigns a field, so unset values read
 * as 0, false or null.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class CollectionManagerBean {

    /**
     * total, paid and unPay are stored as delivered; this class neither derives one from the
     * others nor checks that they agree.
     */
    private int total;
    private int paid;
    private int unPay;
    private DataBean data;

    public int getTotal() {
        return total;
    }

    public int getPaid() {
        return paid;
    }

    public int getUnPay() {
        return unPay;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean hasMore;
        private List<ListBean> list;

        public boolean isHasMore() {
            return hasMore;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String nickName;
            private int price;
            private int type;
            private String remarks;
            private String createUserName;
            private int status;
            private int revoke;

            public int getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public int getPrice() {
                return price;
            }

            public int getType() {
                return type;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public int getStatus() {
                return status;
            }

            public int getRevoke() {
                return revoke;
            }
        }
    }
}
