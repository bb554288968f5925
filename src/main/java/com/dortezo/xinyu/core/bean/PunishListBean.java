/*
 * Wraps a list of fine rows, where each row holds ids, int codes, three int amounts, a long
 * createTime and text fields. The outer list is read-only and filled by reflection, and getList
 * hands back the stored reference, which is null when absent.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;
import java.util.List;

public class PunishListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable even though the outer class is not; as a static nested class it carries no
     * outer reference, so a single row can be written out alone.
     */
    public static class ListBean implements Serializable {

        private int id;
        private int type;
        private int status;
        private String fineName;
        private String companyName;
        private int price;
        private int companyPrice;
        private int serviceAmt;
        private long createTime;
        private String payDay;
        private String remarks;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getFineName() {
            return fineName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getPrice() {
            return price;
        }

        public int getCompanyPrice() {
            return companyPrice;
        }

        public int getServiceAmt() {
            return serviceAmt;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getPayDay() {
            return payDay;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
