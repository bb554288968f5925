/*
 * Holds a bank card entry: names, codes, icons, a card number and three limits. The limit getters
 * return text built from the stored int rather than the int itself, while the setters take ints.
 * As a result, the raw limit numbers cannot be read back through the accessors.
 */
package com.dortezo.xinyu.core.bean;

public class BankBean {

    private String bankAb;
    private String bankCardNo;
    private String bankCode;
    private String bankName;
    private String icon;
    private int limitDay;
    private int limitMonth;
    private int limitTimes;
    private String smallIcon;
    private int userBankId;

    public String getBankAb() {
        return bankAb;
    }

    public void setBankAb(String bankAb) {
        this.bankAb = bankAb;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Integer division by 1000000 truncates, and then "w" is appended. For example, 5000000 gives
     * "5w", 2500000 gives "2w", and any value from 0 to 999999 gives "0w". The other two limit
     * getters use the same rule.
     */
    public String getLimitDay() {
        return (limitDay / 1000000) + "w";
    }

    public void setLimitDay(int limitDay) {
        this.limitDay = limitDay;
    }

    public String getLimitMonth() {
        return (limitMonth / 1000000) + "w";
    }

    public void setLimitMonth(int limitMonth) {
        this.limitMonth = limitMonth;
    }

    public String getLimitTimes() {
        return (limitTimes / 1000000) + "w";
    }

    public void setLimitTimes(int limitTimes) {
        this.limitTimes = limitTimes;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public int getUserBankId() {
        return userBankId;
    }

    public void setUserBankId(int userBankId) {
        this.userBankId = userBankId;
    }
}
