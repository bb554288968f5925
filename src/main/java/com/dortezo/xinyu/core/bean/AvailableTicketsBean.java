/*
 * Describes one ticket option with its times, price and purchase flags as a flat mutable object.
 * Every field is set and read through plain accessors with no checks. The code therefore does not
 * keep start before end, the purchase window inside any range, or the price non-negative. The
 * boolean isPurchase and the int canPurchase are separate fields with no link between them.
 */
package com.dortezo.xinyu.core.bean;

public class AvailableTicketsBean {

    private String restrictTicketDay;
    private String workType;
    private int occasionType;
    /**
     * The accessors are isPurchase() and setPurchase(boolean), so the JavaBeans property name is
     * purchase, not isPurchase.
     */
    private boolean isPurchase;
    /**
     * An int rather than a boolean, so it can hold more than two states. This class attaches no
     * meaning to particular values.
     */
    private int canPurchase;
    private long startTime;
    private long endTime;
    /**
     * The ends of the purchase window are plain longs, and the setters accept any values,
     * including an end earlier than the start.
     */
    private long canPurchaseEndTime;
    private long canPurchaseStartTime;
    private int companyId;
    private int durationHour;
    private int id;
    private String name;
    /**
     * Stored as a double, so amounts such as 0.1 are binary approximations, and summing or
     * comparing prices exactly can show rounding error.
     */
    private double price;

    public String getRestrictTicketDay() {
        return restrictTicketDay;
    }

    public void setRestrictTicketDay(String restrictTicketDay) {
        this.restrictTicketDay = restrictTicketDay;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public int getOccasionType() {
        return occasionType;
    }

    public void setOccasionType(int occasionType) {
        this.occasionType = occasionType;
    }

    public boolean isPurchase() {
        return isPurchase;
    }

    public void setPurchase(boolean purchase) {
        isPurchase = purchase;
    }

    public int getCanPurchase() {
        return canPurchase;
    }

    public void setCanPurchase(int canPurchase) {
        this.canPurchase = canPurchase;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCanPurchaseEndTime() {
        return canPurchaseEndTime;
    }

    public void setCanPurchaseEndTime(long canPurchaseEndTime) {
        this.canPurchaseEndTime = canPurchaseEndTime;
    }

    public long getCanPurchaseStartTime() {
        return canPurchaseStartTime;
    }

    public void setCanPurchaseStartTime(long canPurchaseStartTime) {
        this.canPurchaseStartTime = canPurchaseStartTime;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getDurationHour() {
        return durationHour;
    }

    public void setDurationHour(int durationHour) {
        this.durationHour = durationHour;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
