/*
 * Carries one ticket's data: its id, the holder's id, avatar and nickname, a level name, a price,
 * two availability fields, a sales leader nickname, an add time, and the assigned places both as
 * one string and as a list of names. Every field has a plain getter and setter except status,
 * whose getter turns the stored int code into Chinese display text instead of returning the
 * number.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class TicketScanBean {

    private String ticketId;
    private String avatar;
    private int userId;
    /**
     * Raw status code; setStatus stores it, but getStatus hands back only its text, so the number
     * itself cannot be read back out through this class.
     */
    private int status;
    private String levelName;
    private int available;
    private int price;
    private String userNickeName;
    private int availableType;
    private String saleLeaderNickName;
    /**
     * addTime is a long that is stored and returned exactly as given; no unit conversion or
     * formatting happens here.
     */
    private long addTime;
    /**
     * assignPlaces is a single string kept next to the list assignPlaceNames; nothing in this
     * class derives one from the other, so each must be set on its own.
     */
    private String assignPlaces;
    private List<String> assignPlaceNames;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getAssignPlaces() {
        return assignPlaces;
    }

    public void setAssignPlaces(String assignPlaces) {
        this.assignPlaces = assignPlaces;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getAvailableType() {
        return availableType;
    }

    public void setAvailableType(int availableType) {
        this.availableType = availableType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSaleLeaderNickName() {
        return saleLeaderNickName;
    }

    public void setSaleLeaderNickName(String saleLeaderNickName) {
        this.saleLeaderNickName = saleLeaderNickName;
    }

    // Maps the status code to its display text; unknown codes give ""
    public String getStatus() {
        String statusStr="";
        // The codes map as 0 unused, 1 used, 2 expired, 3 accounts split, 4 refund requested, 45
        // refunded; for example setStatus(45) followed by getStatus() yields 已退券, while
        // setStatus(5) yields the empty string.
        switch (status){
            case 0:
                statusStr="未使用";
            break;
            case 1:
                statusStr="已使用";
                break;
            case 2:
                statusStr="已过期";
                break;
            case 3:
                statusStr="已分账";
                break;
            case 4:
                statusStr="申请退券中";
                break;
            case 45:
                statusStr="已退券";
                break;
        }
        return statusStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserNickeName() {
        return userNickeName;
    }

    public void setUserNickeName(String userNickeName) {
        this.userNickeName = userNickeName;
    }

    public List<String> getAssignPlaceNames() {
        return assignPlaceNames;
    }

    public void setAssignPlaceNames(List<String> assignPlaceNames) {
        this.assignPlaceNames = assignPlaceNames;
    }
}
