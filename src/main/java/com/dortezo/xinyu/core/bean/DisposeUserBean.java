/*
 * Five constructors fill different subsets of the fields. Every field a constructor leaves unset
 * stays 0, false or null, and nothing computes one field from another. The 18-argument form chains
 * to the short form, so it starts with kqSwich 0. The last two forms chain to the seven-argument
 * form, which sets userCompanyId and userName; the first two forms never touch those. After
 * construction only check, money, userMoney, kqMoney, kqSwich, workTime and userUpgeStatus can
 * change through setters. userId, which drives equals and hashCode, stays fixed.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;

/**
 * A person picked for a room settlement. Money values are in cents. Two beans are equal when their
 * userId is the same, so list contains/indexOf find the stored entry for a user.
 */
public class DisposeUserBean implements Serializable {

    private int userId;
    private int userCompanyId;
    private String userName;
    private String nickname;
    private String orgName;
    private int type;
    private int basicsType;
    private boolean check;
    /**
     * The money fields are doubles although several constructors take an int; passing 1500 stores
     * 1500.0.
     */
    private double money;
    private double userMoney;
    private double kqMoney;
    private int kq;
    private int kqSwich;
    private int payStatus;
    private int payAmount;
    private int extraAmount;
    private int extraTicketId;
    private int outsourceId;
    private int isExternal;
    private int isOpenTime;
    private int isFixedTime;
    private int isStopTime;
    private int workTime;
    private long startTime;
    private long endTime;
    private int userUpgeStatus;

    /**
     * Sets names, userId, check, type, money and kqSwich; userCompanyId and userName stay 0 and
     * null on this path.
     */
    public DisposeUserBean(String nickname, String orgName, int userId, boolean check, int type, double money, int kqSwich) {
        this.nickname = nickname;
        this.orgName = orgName;
        this.userId = userId;
        this.check = check;
        this.type = type;
        this.money = money;
        this.kqSwich = kqSwich;
    }

    public DisposeUserBean(int isExternal, int payAmount, int isOpenTime, int outsourceId, int isFixedTime, int payStatus,
                           long startTime, long endTime, int isStopTime, String nickname, String orgName, int userId,
                           boolean check, int type, double money, int extraAmount, int extraTicketId, int workTime) {
        // Delegates with kqSwich 0, then fills the payment, time and extra fields; basicsType,
        // userCompanyId and userName are not set on this path.
        this(nickname, orgName, userId, check, type, money, 0);
        this.isExternal = isExternal;
        this.payAmount = payAmount;
        this.isOpenTime = isOpenTime;
        this.outsourceId = outsourceId;
        this.isFixedTime = isFixedTime;
        this.payStatus = payStatus;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isStopTime = isStopTime;
        this.extraAmount = extraAmount;
        this.extraTicketId = extraTicketId;
        this.workTime = workTime;
    }

    /**
     * Takes money as an int, widened into the double field, and leaves type, kqSwich and
     * basicsType at 0.
     */
    public DisposeUserBean(String orgName, String nickname, int userCompanyId, int userId, String userName, int money, boolean check) {
        this.orgName = orgName;
        this.nickname = nickname;
        this.userCompanyId = userCompanyId;
        this.userId = userId;
        this.userName = userName;
        this.money = money;
        this.check = check;
    }

    public DisposeUserBean(String orgName, String nickname, int userCompanyId, int userId, String userName, int money, int kqSwich, boolean check) {
        // Same as the seven-argument form, then sets kqSwich, which that form leaves at 0.
        this(orgName, nickname, userCompanyId, userId, userName, money, check);
        this.kqSwich = kqSwich;
    }

    public DisposeUserBean(String orgName, String nickname, int userCompanyId, int userId, String userName, int money, boolean check,
                           int basicsType, int extraAmount, int extraTicketId, int workTime, int outsourceId, int payStatus) {
        // Adds basicsType, extraAmount, extraTicketId, workTime, outsourceId and payStatus on top
        // of the seven-argument form; type and kqSwich stay 0.
        this(orgName, nickname, userCompanyId, userId, userName, money, check);
        this.basicsType = basicsType;
        this.extraAmount = extraAmount;
        this.extraTicketId = extraTicketId;
        this.workTime = workTime;
        this.outsourceId = outsourceId;
        this.payStatus = payStatus;
    }

    @Override
    public boolean equals(Object o) {
        // Compares userId alone, so two beans for the same user with different money or check
        // values are equal. For example, removing a fresh bean built with userId 7 from a list
        // removes the stored entry for user 7 whatever its other fields. instanceof also makes a
        // null argument return false.
        return o instanceof DisposeUserBean && ((DisposeUserBean) o).userId == userId;
    }

    @Override
    public int hashCode() {
        // Returns userId so that it agrees with equals. In a HashSet or as HashMap keys, entries
        // with the same userId collapse into one. Changing other fields after insertion does not
        // move an entry, since they play no part in the hash.
        return userId;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserCompanyId() {
        return userCompanyId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getType() {
        return type;
    }

    public int getBasicsType() {
        return basicsType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public double getMoney() {
        return money;
    }

    /**
     * Changes money only; userMoney and kqMoney are separate fields, so callers that keep them
     * related must update each one.
     */
    public void setMoney(double money) {
        this.money = money;
    }

    public double getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(double userMoney) {
        this.userMoney = userMoney;
    }

    public double getKqMoney() {
        return kqMoney;
    }

    public void setKqMoney(double kqMoney) {
        this.kqMoney = kqMoney;
    }

    public int getKq() {
        return kq;
    }

    public int getKqSwich() {
        return kqSwich;
    }

    public void setKqSwich(int kqSwich) {
        this.kqSwich = kqSwich;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getExtraAmount() {
        return extraAmount;
    }

    public int getExtraTicketId() {
        return extraTicketId;
    }

    public int getOutsourceId() {
        return outsourceId;
    }

    public int getIsExternal() {
        return isExternal;
    }

    public int getIsOpenTime() {
        return isOpenTime;
    }

    public int getIsFixedTime() {
        return isFixedTime;
    }

    public int getIsStopTime() {
        return isStopTime;
    }

    public int getWorkTime() {
        return workTime;
    }

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getUserUpgeStatus() {
        return userUpgeStatus;
    }

    public void setUserUpgeStatus(int userUpgeStatus) {
        this.userUpgeStatus = userUpgeStatus;
    }
}
