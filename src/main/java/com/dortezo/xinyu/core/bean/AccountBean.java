/*
 * Carries account amounts and limits as plain fields and converts them only when they are read.
 * The double amounts come back as text with two decimals after dividing by 100. Most int withdraw
 * amounts come back divided by 100 with integer truncation. The three limit fields come back
 * divided by 1,000,000 with "w" appended. Setters store values unchanged, so the raw numbers are
 * what serialization keeps. Several getters return a different type or scale from what their
 * setter accepts, so a value read back cannot be passed to its setter as is.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;

public class AccountBean implements Serializable {

    private int llMiniCashWithdraw;

    /**
     * Returns the stored number unchanged, unlike bfMiniCashWithdraw and miniCashWithdraw, whose
     * getters divide by 100.
     */
    public int getLlMiniCashWithdraw() {
        return llMiniCashWithdraw;
    }

    public void setLlMiniCashWithdraw(int llMiniCashWithdraw) {
        this.llMiniCashWithdraw = llMiniCashWithdraw;
    }

    private double llBalance;

    /**
     * Divides by 100 in floating point and rounds to two places, e.g. 12345.0 gives "123.45" and
     * 5.0 gives "0.05"; no Locale is passed to String.format, so the decimal separator follows the
     * default locale.
     */
    public String getLlBalance() {
        return String.format("%.2f", llBalance / 100);
    }

    public void setLlBalance(double llBalance) {
        this.llBalance = llBalance;
    }

    private double llAccountFreeze;

    public String getLlAccountFreeze() {
        return String.format("%.2f", llAccountFreeze / 100);
    }

    public void setLlAccountFreeze(double llAccountFreeze) {
        this.llAccountFreeze = llAccountFreeze;
    }

    private int gratisAmount;

    public int getGratisAmount() {
        return gratisAmount;
    }

    public void setGratisAmount(int gratisAmount) {
        this.gratisAmount = gratisAmount;
    }

    private String walletPopup;

    public String getWalletPopup() {
        return walletPopup;
    }

    public void setWalletPopup(String walletPopup) {
        this.walletPopup = walletPopup;
    }

    private int bfMiniCashWithdraw;

    public int getBfMiniCashWithdraw() {
        // Integer division truncates toward zero, so a stored 199 reads as 1 and any value from
        // -99 to 99 reads as 0.
        return bfMiniCashWithdraw / 100;
    }

    public void setBfMiniCashWithdraw(int bfMiniCashWithdraw) {
        this.bfMiniCashWithdraw = bfMiniCashWithdraw;
    }

    private String walletPopupContent;

    public String getWalletPopupContent() {
        return walletPopupContent;
    }

    public void setWalletPopupContent(String walletPopupContent) {
        this.walletPopupContent = walletPopupContent;
    }

    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private int maxCashWithdraw;

    public int getMaxCashWithdraw() {
        return maxCashWithdraw / 100;
    }

    public void setMaxCashWithdraw(int maxCashWithdraw) {
        this.maxCashWithdraw = maxCashWithdraw;
    }

    private double bfBalance;

    public String getBfBalance() {
        return String.format("%.2f", bfBalance / 100);
    }

    public void setBfBalance(double bfBalance) {
        this.bfBalance = bfBalance;
    }

    /**
     * Returned unscaled, like gratisAmount, so it reads in the same units it was set in.
     */
    private int serviceAmt;

    public int getServiceAmt() {
        return serviceAmt;
    }

    public void setServiceAmt(int serviceAmt) {
        this.serviceAmt = serviceAmt;
    }

    private int miniCashWithdraw;

    public int getMiniCashWithdraw() {
        return miniCashWithdraw / 100;
    }

    public void setMiniCashWithdraw(int miniCashWithdraw) {
        this.miniCashWithdraw = miniCashWithdraw;
    }

    private String bankCardNo;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    private int limitTimes;

    public String getLimitTimes() {
        // Integer division by 1,000,000 drops the remainder before "w" is appended, e.g.
        // 25,500,000 gives "25w" and anything below 1,000,000 gives "0w".
        return limitTimes / 1000000 + "w";
    }

    public void setLimitTimes(int limitTimes) {
        this.limitTimes = limitTimes;
    }

    private String smallIcon;

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    private int limitMonth;

    public String getLimitMonth() {
        return limitMonth / 1000000 + "w";
    }

    public void setLimitMonth(int limitMonth) {
        this.limitMonth = limitMonth;
    }

    private String bankName;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    private int limitDay;

    public String getLimitDay() {
        return limitDay / 1000000 + "w";
    }

    public void setLimitDay(int limitDay) {
        this.limitDay = limitDay;
    }

    /**
     * Read through getAccountFreeze with the same divide-by-100, two-decimal formatting as the
     * other double amounts.
     */
    private double accountFreeze;


    public String getAccountFreeze() {
        return String.format("%.2f", accountFreeze / 100);
    }

    public void setAccountFreeze(double accountFreeze) {
        this.accountFreeze = accountFreeze;
    }


    private double bfAccountFreeze;

    public String getBfAccountFreeze() {
        return String.format("%.2f", bfAccountFreeze / 100);
    }

    public void setBfAccountFreeze(double bfAccountFreeze) {
        this.bfAccountFreeze = bfAccountFreeze;
    }


    private double balance;

    public String getBalance() {
        return String.format("%.2f", balance / 100);
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
