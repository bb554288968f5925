/*
 * A bill summary: cashIn and cashOut as text, plus a list of bill entries. Each entry has an id,
 * int type, title, creation date string, a text amount and two double amounts.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class MyBillBean {

    private String cashIn;
    private String cashOut;
    private List<BillDetail> data;

    public String getCashIn() {
        return cashIn;
    }

    public String getCashOut() {
        return cashOut;
    }

    public List<BillDetail> getData() {
        return data;
    }

    public static class BillDetail {

        private int id;
        private int type;
        private String showTitle;
        private String creatDate;
        /**
         * amount is text, while billAmount and balanceAmt are doubles. The class stores all three
         * as given and does not relate them.
         */
        private String amount;
        private double billAmount;
        private double balanceAmt;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getShowTitle() {
            return showTitle;
        }

        public String getCreatDate() {
            return creatDate;
        }

        public String getAmount() {
            return amount;
        }

        public double getBillAmount() {
            return billAmount;
        }

        public double getBalanceAmt() {
            return balanceAmt;
        }
    }
}
