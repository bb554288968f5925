/*
 * Serializable summary for buying a ticket, with integer ticketAmt, fineAmt, serviceAmt and
 * totalAmt, long start and end times, the company nickname, an availableType code, assignPlaces
 * text and a list of fines. Both the outer class and FinesBean implement Serializable. The whole
 * object, fine list included, can therefore go through Java serialization, provided the list
 * implementation itself is serializable.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;
import java.util.List;

public class BuyTicketBean implements Serializable {

    private int ticketAmt;
    private int fineAmt;
    private int serviceAmt;
    private int totalAmt;
    private long startTime;
    private long endTime;
    private String companyNickName;
    private int availableType;
    private String assignPlaces;
    private List<FinesBean> fines;

    public int getTicketAmt() {
        return ticketAmt;
    }

    public int getFineAmt() {
        return fineAmt;
    }

    public int getServiceAmt() {
        return serviceAmt;
    }

    /**
     * totalAmt is returned as stored; this class does not compute it from ticketAmt, fineAmt and
     * serviceAmt or check that they agree.
     */
    public int getTotalAmt() {
        return totalAmt;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getCompanyNickName() {
        return companyNickName;
    }

    public int getAvailableType() {
        return availableType;
    }

    public String getAssignPlaces() {
        return assignPlaces;
    }

    public List<FinesBean> getFines() {
        return fines;
    }

    public static class FinesBean implements Serializable {

        private int id;
        private int type;
        private long createTime;
        private int price;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getPrice() {
            return price;
        }
    }
}
