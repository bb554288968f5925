/*
 * Holds two lists of code-and-name pairs: transaction types and fee types. Neither list field has
 * a setter or is assigned here, so either getter returns null unless the object was filled from
 * outside the class, and callers iterating them should expect that.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class BillTypeModel {

    private List<AppTransactionTypeListBean> appTransactionTypeList;
    private List<FeeTypeEnumBean> feeTypeEnum;

    public List<AppTransactionTypeListBean> getAppTransactionTypeList() {
        return appTransactionTypeList;
    }

    public List<FeeTypeEnumBean> getFeeTypeEnum() {
        return feeTypeEnum;
    }

    public static class AppTransactionTypeListBean {

        private int code;
        private String name;

        /**
         * Only this nested type has a constructor, so its entries can be created in code;
         * FeeTypeEnumBean has none, and its fields stay 0 or null unless filled from outside.
         */
        public AppTransactionTypeListBean(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    public static class FeeTypeEnumBean {

        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
