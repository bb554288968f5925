/*
 * Describes a protocol template choice with a name, an id and five int settings and amounts. There
 * is no no-argument constructor, so every instance starts from a name and an id. The other five
 * ints start at 0 until their setters are called.
 */
package com.dortezo.xinyu.core.bean;

/**
 * description：企业端协议模版
 */


public class ProtocolSelectBean {


    private String protocolName;
    /**
     * isMustSign, expireType and signStats are raw int codes; the class holds no mapping from a
     * code to its meaning.
     */
    private int isMustSign;
    private int expireType;
    private int protocolCompanyAmount;
    private int protocolPlatformAmount;
    private int signStats;
    private int protocolId;

    /**
     * Fills only the name and the id, and both can still be replaced later through their setters,
     * so neither is fixed for the object's lifetime.
     */
    public ProtocolSelectBean(String protocolName, int protocolId) {
        this.protocolName = protocolName;
        this.protocolId = protocolId;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public int getIsMustSign() {
        return isMustSign;
    }

    public void setIsMustSign(int isMustSign) {
        this.isMustSign = isMustSign;
    }

    public int getExpireType() {
        return expireType;
    }

    public void setExpireType(int expireType) {
        this.expireType = expireType;
    }

    public int getProtocolCompanyAmount() {
        return protocolCompanyAmount;
    }

    public void setProtocolCompanyAmount(int protocolCompanyAmount) {
        this.protocolCompanyAmount = protocolCompanyAmount;
    }

    public int getProtocolPlatformAmount() {
        return protocolPlatformAmount;
    }

    public void setProtocolPlatformAmount(int protocolPlatformAmount) {
        this.protocolPlatformAmount = protocolPlatformAmount;
    }

    public int getSignStats() {
        return signStats;
    }

    public void setSignStats(int signStats) {
        this.signStats = signStats;
    }

    public int getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(int protocolId) {
        this.protocolId = protocolId;
    }
}
