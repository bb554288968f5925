/*
 * Wraps one insurance order result: order id, int amount, title, content, two int flags, and a
 * protocol id and name.
 */
package com.dortezo.xinyu.core.bean;

public class InsureBillBean {

    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {

        /**
         * insureOrderId and protocolId default to 0 when absent, which a caller cannot tell apart
         * from a real id of 0.
         */
        private int insureOrderId;
        private int amount;
        private String title;
        private String content;
        /**
         * isForce and isSign are int codes, not booleans, and a value missing from the data reads
         * as 0.
         */
        private int isForce;
        private int isSign;
        private int protocolId;
        private String protocolName;

        public int getInsureOrderId() {
            return insureOrderId;
        }

        public int getAmount() {
            return amount;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getIsForce() {
            return isForce;
        }

        public int getIsSign() {
            return isSign;
        }

        public int getProtocolId() {
            return protocolId;
        }

        public String getProtocolName() {
            return protocolName;
        }
    }
}
