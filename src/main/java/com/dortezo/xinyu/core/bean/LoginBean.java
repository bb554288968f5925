/*
 * Holds one user's session profile in fifty-five private fields, most with their own accessor
 * pair, plus two constructors. No getter or setter touches more than one field, so setters can be
 * called in any order and nothing keeps fields consistent with each other. Numeric status codes
 * are plain ints and text values are Strings, even flag-like ones such as isPayPwd, so callers
 * compare them as those types. Fields declared further down are still initialized with the rest;
 * the scattered declaration order has no effect at runtime.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class LoginBean {
    /**
     * Returns the token exactly as stored; nothing here checks that it is non-null or non-empty.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHairDetectionResult() {
        return hairDetectionResult;
    }

    public void setHairDetectionResult(String hairDetectionResult) {
        this.hairDetectionResult = hairDetectionResult;
    }

    public String getHairDetectionTip() {
        return hairDetectionTip;
    }

    public void setHairDetectionTip(String hairDetectionTip) {
        this.hairDetectionTip = hairDetectionTip;
    }

    /**
     * Returns the stored list reference, not a copy, so edits by the caller change this bean's
     * list too; getCertificate works the same way.
     */
    public List<String> getMyLimt() {
        return myLimt;
    }

    /**
     * Keeps the caller's list reference, null included.
     */
    public void setMyLimt(List<String> myLimt) {
        this.myLimt = myLimt;
    }

    /**
     * hairDetectionStatus : 默认未检测 1未过期 2已过期
     * isElectronicSign : 0其他 1已签署 2待签署 3签署过期
     * isNotElectronicSign : 0其他 1上级主管（部长）电子签署待处理 2上级主管（总部长）电子签署待处理
     * isNotElectronicSignSize : >0有合同待签署 ==0无合同待签署
     * isSessionType : 0否 1是
     * isEnterpriseManage : 0否 1是
     * openNewVersion : 0否 1是
     * isOrder : 是否开启司仪约单功能
     */

    private String token;//所有接口Authorization字段需要传的值
    /**
     * Result and tip are stored separately; nothing keeps them in step with hairDetectionStatus.
     */
    private String hairDetectionResult;
    private String hairDetectionTip;
    private List<String> myLimt;
    /**
     * These status codes are unchecked ints, so any value is accepted. An instance that is never
     * populated reads 0 for each, which is also the listed meaning of 0 for several of them, so
     * unset and explicit 0 look the same.
     */
    private int hairDetectionStatus;
    private int isElectronicSign;
    private int isNotElectronicSign;
    /**
     * Its accessors drop the is prefix of the field name, unlike getIsElectronicSign. Code that
     * derives property names from accessors therefore sees notElectronicSignSize rather than
     * isNotElectronicSignSize.
     */
    private int isNotElectronicSignSize;
    private int isSessionType;
    private int isEnterpriseManage;
    private int openNewVersion;
    private int isOrder;


    public int getHairDetectionStatus() {
        return hairDetectionStatus;
    }

    public void setHairDetectionStatus(int hairDetectionStatus) {
        this.hairDetectionStatus = hairDetectionStatus;
    }

    public int getIsElectronicSign() {
        return isElectronicSign;
    }

    public void setIsElectronicSign(int isElectronicSign) {
        this.isElectronicSign = isElectronicSign;
    }

    public int getIsNotElectronicSign() {
        return isNotElectronicSign;
    }

    public void setIsNotElectronicSign(int isNotElectronicSign) {
        this.isNotElectronicSign = isNotElectronicSign;
    }

    public int getNotElectronicSignSize() {
        return isNotElectronicSignSize;
    }

    public void setNotElectronicSignSize(int isNotElectronicSignSize) {
        this.isNotElectronicSignSize = isNotElectronicSignSize;
    }

    public int getIsSessionType() {
        return isSessionType;
    }

    public void setIsSessionType(int isSessionType) {
        this.isSessionType = isSessionType;
    }

    public int getIsEnterpriseManage() {
        return isEnterpriseManage;
    }

    public void setIsEnterpriseManage(int isEnterpriseManage) {
        this.isEnterpriseManage = isEnterpriseManage;
    }

    public int getOpenNewVersion() {
        return openNewVersion;
    }

    public void setOpenNewVersion(int openNewVersion) {
        this.openNewVersion = openNewVersion;
    }

    public int getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(int isOrder) {
        this.isOrder = isOrder;
    }

    /**
     * workTime through consumeHistoryId use the same names and types as the fields in
     * HourSceneBean, but no code in this class converts between the two.
     */
    private int workTime;
    private String roomName;
    private int preAmount;
    private int roomId;
    private int consumeHistoryId;
    private String lable;
    /**
     * An int flag with no range check; an unset instance reads 0.
     */
    private int rechargeAndWalletShowFlag;
    private String cityCode;
    private String cityName;
    /**
     * Kept as raw text; nothing here validates it as a URL or trims it.
     */
    private String apiUrl;
    private int inspectStatus;
    private String levelName;
    private String workCode;
    private String watchMac;
    private String watchAuthCode;

    public int getWorkTime() {
        return workTime;
    }

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getPreAmount() {
        return preAmount;
    }

    public void setPreAmount(int preAmount) {
        this.preAmount = preAmount;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getConsumeHistoryId() {
        return consumeHistoryId;
    }

    public void setConsumeHistoryId(int consumeHistoryId) {
        this.consumeHistoryId = consumeHistoryId;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public int getRechargeAndWalletShowFlag() {
        return rechargeAndWalletShowFlag;
    }

    public void setRechargeAndWalletShowFlag(int rechargeAndWalletShowFlag) {
        this.rechargeAndWalletShowFlag = rechargeAndWalletShowFlag;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public int getInspectStatus() {
        return inspectStatus;
    }

    public void setInspectStatus(int inspectStatus) {
        this.inspectStatus = inspectStatus;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getWorkCode() {
        return workCode;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }

    /**
     * Returns paycodeUrl as last assigned. It is null on a new instance and after either
     * constructor, since neither touches it.
     */
    public String getPaycodeUrl() {
        return paycodeUrl;
    }

    public List<String> getCertificate() {
        return certificate;
    }

    public void setCertificate(List<String> certificate) {
        this.certificate = certificate;
    }

    public String getWatchMac() {
        return watchMac;
    }

    public void setWatchMac(String watchMac) {
        this.watchMac = watchMac;
    }

    public String getWatchAuthCode() {
        return watchAuthCode;
    }

    public void setWatchAuthCode(String watchAuthCode) {
        this.watchAuthCode = watchAuthCode;
    }

    private String paycodeUrl;
    private List<String> certificate;
    /**
     * Read through getIntegration; on a new instance and after either constructor it stays 0.
     */
    private int integration;

    private String organizationId;
    private String organizationLeader;
    private String leaderNickName;
    private int gratuity;
    /**
     * Set both by the four-argument constructor and by setDeptLevel, with no range check.
     */
    private int deptLevel;//1是总负责人

    /**
     * Stored as a String, not a boolean, so callers compare its text; null means it was never set.
     */
    private String isPayPwd;
    private String certNum;

    public int getIntegration() {
        return integration;
    }

    public int getDeptLevel() {
        return deptLevel;
    }

    public void setDeptLevel(int deptLevel) {
        this.deptLevel = deptLevel;
    }

    private String haixinCheck;

    /**
     * level is a String and deptLevel an int; they are separate fields and neither is derived from
     * the other.
     */
    private String level;
    private String id;

    /**
     * Declaring the four-argument constructor removes Java's implicit no-argument one, so this
     * empty constructor is what keeps new LoginBean() compiling. It leaves every field at its
     * default.
     */
    public LoginBean() {
    }

    /**
     * Fills only userName, level, id and deptLevel. The token and every other field stay null, 0
     * or false, so an instance built this way holds no session data beyond those four.
     */
    public LoginBean(String userName, String level, String id, int deptLevel) {

        this.userName = userName;
        this.level = level;
        this.id = id;
        this.deptLevel = deptLevel;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    private String companyAvatar;
    private String companyNickName;
    /**
     * The field itself carries the is prefix, so its accessors are isCheck() and
     * setCheck(boolean). The setter assigns without this. because the parameter name differs from
     * the field.
     */
    private boolean isCheck;

    public String getCompanyAvatar() {
        return companyAvatar;
    }

    public void setCompanyAvatar(String companyAvatar) {
        this.companyAvatar = companyAvatar;
    }

    public String getCompanyNickName() {
        return companyNickName;
    }

    public void setCompanyNickName(String companyNickName) {
        this.companyNickName = companyNickName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    private String companyName;
    private String organizationName;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOrganizationLeader() {
        return organizationLeader;
    }

    public void setOrganizationLeader(String organizationLeader) {
        this.organizationLeader = organizationLeader;
    }

    public String getLeaderNickName() {
        return leaderNickName;
    }

    public void setLeaderNickName(String leaderNickName) {
        this.leaderNickName = leaderNickName;
    }

    public int getGratuity() {
        return gratuity;
    }

    public void setGratuity(int gratuity) {
        this.gratuity = gratuity;
    }

    public String getIdentityCheck() {
        return identityCheck;
    }

    public void setIdentityCheck(String identityCheck) {
        this.identityCheck = identityCheck;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getUserCompanyId() {
        return userCompanyId;
    }

    public void setUserCompanyId(String userCompanyId) {
        this.userCompanyId = userCompanyId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getIsPayPwd() {
        return isPayPwd;
    }

    public void setIsPayPwd(String isPayPwd) {
        this.isPayPwd = isPayPwd;
    }

    public String getCertNum() {
        return certNum;
    }

    public void setCertNum(String certNum) {
        this.certNum = certNum;
    }

    public String getHaixinCheck() {
        return haixinCheck;
    }

    public void setHaixinCheck(String haixinCheck) {
        this.haixinCheck = haixinCheck;
    }

    /**
     * Every id-like field in this group, such as userCompanyId and companyId, is a String, while
     * HourSceneBean and the manager beans hold ids as int. Values must be converted when moved
     * between them.
     */
    private String userCompanyId;
    private String nickName;
    private String avatar;
    private String roleName;
    private String phone;
    private String companyId;
    private String identityCheck;//白名单流影保认证

    /**
     * loginName and userName are independent; the four-argument constructor sets userName only.
     */
    private String loginName;
    private String sex;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Overwrites any value the four-argument constructor stored.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
