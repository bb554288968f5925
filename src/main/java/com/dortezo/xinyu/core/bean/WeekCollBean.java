/*
 * Holds a title, an int total, an id string and a list of PeriodFeeDetailRespsDTO entries. Each
 * entry has a long creation time, a description, an int price and a pay status.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class WeekCollBean {

    private String title;
    /**
     * Stored separately; nothing here sums the entries' prices, so it need not equal their total.
     */
    private int totalAmt;
    private String periodCollectIds;
    private List<PeriodFeeDetailRespsDTO> periodFeeDetailResps;

    public String getTitle() {
        return title;
    }

    public int getTotalAmt() {
        return totalAmt;
    }

    public String getPeriodCollectIds() {
        return periodCollectIds;
    }

    public List<PeriodFeeDetailRespsDTO> getPeriodFeeDetailResps() {
        return periodFeeDetailResps;
    }

    public static class PeriodFeeDetailRespsDTO {

        private long createTime;
        private String desct;
        private int price;
        private int payStatus;

        public long getCreateTime() {
            return createTime;
        }

        public String getDesct() {
            return desct;
        }

        public int getPrice() {
            return price;
        }

        public int getPayStatus() {
            return payStatus;
        }
    }
}
