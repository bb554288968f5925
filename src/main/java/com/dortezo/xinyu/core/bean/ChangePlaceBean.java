/*
 * Wraps one ResultBean describing a change of place. The result holds an isForce int, title and
 * content text, a payName, the targetCompanyId, a changeFee, a totalPrice and a list of fine
 * details, each with an id, price, reason, remarks and a long time. ResultBean and FineDetailBean
 * implement Serializable but the outer wrapper does not, so only the inner result can be passed on
 * through Java serialization. Every field is read-only here, and unset values read as 0 or null.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;
import java.util.List;

public class ChangePlaceBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private int isForce;
        private String title;
        private String content;
        private String payName;
        private int targetCompanyId;
        private int changeFee;
        private int totalPrice;
        private List<FineDetailBean> fineDetails;

        public int getIsForce() {
            return isForce;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPayName() {
            return payName;
        }

        public int getTargetCompanyId() {
            return targetCompanyId;
        }

        public int getChangeFee() {
            return changeFee;
        }

        /**
         * totalPrice is taken as delivered; nothing here sums changeFee and the fine prices into
         * it.
         */
        public int getTotalPrice() {
            return totalPrice;
        }

        public List<FineDetailBean> getFineDetails() {
            return fineDetails;
        }

        public static class FineDetailBean implements Serializable {

            private int fineId;
            private int price;
            private String reason;
            private String remarks;
            private long time;

            public int getFineId() {
                return fineId;
            }

            public int getPrice() {
                return price;
            }

            public String getReason() {
                return reason;
            }

            public String getRemarks() {
                return remarks;
            }

            public long getTime() {
                return time;
            }
        }
    }
}
