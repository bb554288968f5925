/*
 * Keeps the logged-in user's session in static fields, each mirrored to local key-value storage
 * through one SpUtils instance. init loads every field from storage, and each setter writes both
 * the field and the matching storage key. Most getters read storage only when the field is null,
 * so a field nulled out is refreshed on its next read. login and register copy a server response
 * in through these setters; logout blanks the stored values and nulls the cached fields, and
 * clearBleSave does the same for the Bluetooth pair.
 */
package com.dortezo.xinyu.core.bean;

import android.text.TextUtils;

import com.dortezo.xinyu.util.SpUtils;
import com.dalsato.mvp.util.core.StringUtils;

/**
 * Description: 本地保存登录用户的session信息
 */

public class UserSession {

    /**
     * Fetched once when the class loads and shared by every method; all reads and writes below go
     * through it.
     */
    private static final SpUtils sSpUtils = SpUtils.getInstance();
    //头像
    private static String avatar;
    private static String certNum;
    private static String token;
    private static String haixinCheck;
    //性别
    private static String sex;
    //企业id
    private static String companyId;
    private static String cityCode;
    //部门id
    private static String organizationId;
    private static String nickName;
    private static String cityName;
    private static String isPayPwd;
    private static String loginName;
    private static String userName;
    private static String roleName;
    private static String userCompanyId;
    private static String organizationName;
    private static String identityCheck;

    // 公司名称
    private static String companyName;

    // 公司头像
    private static String companyAvatar;

    // 公司昵称
    private static String companyNickName;

    private static String id;

    //蓝牙设备的mac地址
    private static String watchAddress;

    //蓝牙的校验码
    private static String authCode;

    //收款码
    private static String paycodeUrl;
    /**
     * Unlike the String fields, this int can never be null, so it has no lazy-load check;
     * getInspectStatus rereads storage on every call instead.
     */
    private static int    inspectStatus;


    /**
     * Fills every cached field from storage in one pass and is synchronized on the class, while
     * the individual getters and setters are not. Keys differ from field names for token (TOKEN),
     * userName (user_name) and watchAddress (macAddress).
     */
    public static synchronized void init() {
        token = sSpUtils.getString("TOKEN");
        certNum = sSpUtils.getString("certNum");
        haixinCheck = sSpUtils.getString("haixinCheck");
        loginName = sSpUtils.getString("loginName");
        userName = sSpUtils.getString("user_name");
        sex = sSpUtils.getString("sex");
        companyId = sSpUtils.getString("companyId");
        isPayPwd = sSpUtils.getString("isPayPwd");
        avatar = sSpUtils.getString("avatar");
        organizationId = sSpUtils.getString("organizationId");
        roleName = sSpUtils.getString("roleName");
        userCompanyId = sSpUtils.getString("userCompanyId");
        organizationName = sSpUtils.getString("organizationName");
        identityCheck = sSpUtils.getString("identityCheck");
        nickName = sSpUtils.getString("nickName");
        companyName = sSpUtils.getString("companyName");
        companyNickName = sSpUtils.getString("companyNickName");
        id = sSpUtils.getString("id");
        companyAvatar = sSpUtils.getString("companyAvatar");
        watchAddress = sSpUtils.getString("macAddress");
        authCode = sSpUtils.getString("authCode");
        paycodeUrl = sSpUtils.getString("paycodeUrl");
        cityCode = sSpUtils.getString("cityCode");
        cityName = sSpUtils.getString("cityName");
        inspectStatus = sSpUtils.getInt("inspectStatus");
    }

    /**
     * Copies the login response into memory and storage.
     */
    public static void login(LoginBean bean) {
        setCertNum(bean.getCertNum());
        // A blank token in the response leaves the earlier token in place, so a login reply
        // without a token does not wipe an existing one; every other field is overwritten with
        // whatever the bean holds.
        if (!StringUtils.isBlank(bean.getToken())) {
            setToken(bean.getToken());
        }
        // haixinCheck is copied without a check, so whatever the response carries, including null,
        // replaces the cached value.
        sethaixinCheck(bean.getHaixinCheck());
        setLoginName(bean.getPhone());
        setUserName(bean.getUserName());
        setSex(bean.getSex());
        // Company and organization ids arrive as Strings and are stored as Strings; no parsing
        // happens here.
        setCompanyId(bean.getCompanyId());
        setIsPayPwd(bean.getIsPayPwd());
        setOrganizationId(bean.getOrganizationId());
        setAvatar(bean.getAvatar());
        setRoleName(bean.getRoleName());
        setUserCompanyId(bean.getUserCompanyId());
        setOrganizationName(bean.getOrganizationName());
        setIdentityCheck(bean.getIdentityCheck());
        setNickName(bean.getNickName());
        setCompanyName(bean.getCompanyName());
        setCompanyNickName(bean.getCompanyNickName());
        setId(bean.getId());
        setCompanyAvatar(bean.getCompanyAvatar());
        // The watch MAC goes through setWatchAddress, which reformats a 12-character value before
        // storing it.
        setWatchAddress(bean.getWatchMac());
        setAuthCode(bean.getWatchAuthCode());
        // paycodeUrl is stored as given; logout blanks it, but clearBleSave leaves it alone.
        setPaycodeUrl(bean.getPaycodeUrl());
        setInspectStatus(bean.getInspectStatus());
        setCityCode(bean.getCityCode());
        setCityName(bean.getCityName());

    }

    /**
     * Copies only the fields a registration response carries: cert number, token if not blank,
     * phone as login name, user name, sex, avatar and city. Company, organization and the
     * remaining fields keep their previous values.
     */
    public static void register(RegisterBean bean) {
        setCertNum(bean.getCertNum());
        if (!StringUtils.isBlank(bean.getToken())) {
            setToken(bean.getToken());
        }
        setLoginName(bean.getPhone());
        setUserName(bean.getUserName());
        setSex(bean.getSex());
        setAvatar(bean.getAvatar());
        setCityCode(bean.getCityCode());
        setCityName(bean.getCityName());

    }

    /**
     * Writes empty strings to storage first and then sets the cached fields to null, so each later
     * getter falls back to storage and gets the blanked value rather than the old user's.
     * inspectStatus is reset to 0. loginName, watchAddress and authCode are left untouched here;
     * the Bluetooth pair is cleared by clearBleSave.
     */
    public static void logout() {
        setCertNum("");
        setToken("");
        sethaixinCheck("");
        setUserName("");
        setSex("");
        setCompanyId("");
        setIsPayPwd("");
        setOrganizationId("");
        setAvatar("");
        setRoleName("");
        setUserCompanyId("");
        setOrganizationName("");
        setIdentityCheck("");
        setNickName("");
        setCompanyName("");
        setCompanyNickName("");
        setId("");
        setPaycodeUrl("");
        setCityName("");
        setCityCode("");
        setInspectStatus(0);
        token = null;
        certNum = null;
        haixinCheck = null;
        userName = null;
        sex = null;
        companyId = null;
        isPayPwd = null;
        avatar = null;
        organizationId = null;
        roleName = null;
        userCompanyId = null;
        organizationName = null;
        identityCheck = null;
        nickName = null;
        companyName = null;
        companyNickName = null;
        id = null;
        paycodeUrl = null;
        cityCode = null;
        cityName = null;

    }

    /**
     * Uses the same two-step clear as logout, for the watch address and auth code only;
     * setWatchAddress passes the empty string through unchanged because its length is not 12.
     */
    public static void clearBleSave() {
        setWatchAddress("");
        setAuthCode("");
        watchAddress = null;
        authCode = null;
    }


    /**
     * This lazy pattern is shared by the getters below: a null field is loaded from storage once
     * and then served from memory until a setter or logout changes it.
     */
    public static String getOrganizationName() {
        if (organizationName == null) {
            organizationName = sSpUtils.getString("organizationName");
        }
        return organizationName;
    }

    public static void setOrganizationName(String organizationName) {
        UserSession.organizationName = organizationName;
        sSpUtils.putString("organizationName", organizationName);
    }

    public static void setUserCompanyId(String userCompanyId) {
        UserSession.userCompanyId = userCompanyId;
        sSpUtils.putString("userCompanyId", userCompanyId);
    }

    public static String getUserCompanyId() {
        if (userCompanyId == null) {
            userCompanyId = sSpUtils.getString("userCompanyId");
        }
        return userCompanyId;
    }

    public static String getIdentityCheck() {
        if (identityCheck == null) {
            identityCheck = sSpUtils.getString("identityCheck");
        }
        return identityCheck;
    }

    public static void setIdentityCheck(String identityCheck) {
        UserSession.identityCheck = identityCheck;
        sSpUtils.putString("identityCheck", identityCheck);
    }

    public static void setRoleName(String roleName) {
        UserSession.roleName = roleName;
        sSpUtils.putString("roleName", roleName);
    }

    public static String getRoleName() {
        if (roleName == null) {
            roleName = sSpUtils.getString("roleName");
        }
        return roleName;
    }

    public static String getAvatar() {
        if (avatar == null) {
            avatar = sSpUtils.getString("avatar");
        }
        return avatar;
    }

    public static String getOrganizationId() {
        if (organizationId == null) {
            organizationId = sSpUtils.getString("organizationId");
        }
        return organizationId;
    }

    /**
     * Reads the key user_name, matching setUserName, not the field name userName.
     */
    public static String getUserName() {
        if (userName == null) {
            userName = sSpUtils.getString("user_name");
        }
        return userName;
    }

    /**
     * loginName receives the phone number in both login and register, and logout does not clear
     * it.
     */
    public static void setLoginName(String loginName) {
        UserSession.loginName = loginName;
        sSpUtils.putString("loginName", loginName);
    }

    public static void setAvatar(String avatar) {
        UserSession.avatar = avatar;
        sSpUtils.putString("avatar", avatar);
    }

    public static void setOrganizationId(String organizationId) {
        UserSession.organizationId = organizationId;
        sSpUtils.putString("organizationId", organizationId);
    }

    public static void setUserName(String userName) {
        UserSession.userName = userName;
        sSpUtils.putString("user_name", userName);
    }

    public static void setCertNum(String certNum) {
        UserSession.certNum = certNum;
        sSpUtils.putString("certNum", certNum);
    }

    /**
     * sethaixinCheck and setHaixinCheck do the same thing: each updates the field and the
     * haixinCheck key.
     */
    public static void sethaixinCheck(String haixinCheck) {
        UserSession.haixinCheck = haixinCheck;
        sSpUtils.putString("haixinCheck", haixinCheck);
    }

    public static void setSex(String sex) {
        UserSession.sex = sex;
        sSpUtils.putString("sex", sex);
    }

    /**
     * Stored under the key TOKEN; getToken and init read that same key.
     */
    public static void setToken(String token) {
        UserSession.token = token;
        sSpUtils.putString("TOKEN", token);
    }

    public static String getToken() {
        if (token == null) {
            token = sSpUtils.getString("TOKEN");
        }
        return token;
    }

    public static String getCertNum() {
        if (certNum == null) {
            certNum = sSpUtils.getString("certNum");
        }
        return certNum;
    }

    public static void setHaixinCheck(String haixinCheck) {
        UserSession.haixinCheck = haixinCheck;
        sSpUtils.putString("haixinCheck", haixinCheck);
    }

    public static String getCompanyId() {
        if (companyId == null) {
            companyId = sSpUtils.getString("companyId");
        }
        return companyId;
    }

    public static void setCompanyId(String companyId) {
        UserSession.companyId = companyId;
        sSpUtils.putString("companyId", companyId);
    }

    public static String getIsPayPwd() {
        if (isPayPwd == null) {
            isPayPwd = sSpUtils.getString("isPayPwd");
        }
        return isPayPwd;
    }

    public static void setIsPayPwd(String isPayPwd) {
        UserSession.isPayPwd = isPayPwd;
        sSpUtils.putString("isPayPwd", isPayPwd);
    }

    public static String getLoginName() {
        if (loginName == null) {
            loginName = sSpUtils.getString("loginName");
        }
        return loginName;
    }

    public static String getHaixinCheck() {
        if (haixinCheck == null) {
            haixinCheck = sSpUtils.getString("haixinCheck");
        }
        return haixinCheck;
    }

    public static String getSex() {
        if (sex == null) {
            sex = sSpUtils.getString("sex");
        }
        return sex;
    }

    // 昵称

    public static void setNickName(String nickName) {
        UserSession.nickName = nickName;
        sSpUtils.putString("nickName", nickName);
    }

    public static String getNickName() {
        if (nickName == null) {
            nickName = sSpUtils.getString("nickName");
        }
        return nickName;
    }

    // 公司名称

    public static void setCompanyName(String companyName) {
        UserSession.companyName = companyName;
        sSpUtils.putString("companyName", companyName);
    }

    public static String getCompanyName() {
        if (companyName == null) {
            companyName = sSpUtils.getString("companyName");
        }
        return companyName;
    }

    // 公司昵称

    public static void setCompanyNickName(String companyNickName) {
        UserSession.companyNickName = companyNickName;
        sSpUtils.putString("companyNickName", companyNickName);
    }

    public static String getCompanyNickName() {
        if (companyNickName == null) {
            companyNickName = sSpUtils.getString("companyNickName");
        }
        return companyNickName;
    }

    public static void setId(String id) {
        UserSession.id = id;
        sSpUtils.putString("id", id);
    }

    public static String getId() {
        if (id == null) {
            id = sSpUtils.getString("id");
        }
        return id;
    }

    // 公司头像

    public static void setCompanyAvatar(String companyAvatar) {
        UserSession.companyAvatar = companyAvatar;
        sSpUtils.putString("companyAvatar", companyAvatar);
    }

    public static String getCompanyAvatar() {
        if (companyAvatar == null) {
            companyAvatar = sSpUtils.getString("companyAvatar");
        }
        return companyAvatar;
    }

    // 蓝牙设备的mac地址；12 位地址每两位之间插入冒号后保存

    public static void setWatchAddress(String address) {
        // Only a non-empty value of exactly 12 characters is split into six two-character groups
        // joined by colons; for example, A1B2C3D4E5F6 becomes A1:B2:C3:D4:E5:F6. Anything else,
        // including null or an already colon-separated value, is stored as given.
        if (!TextUtils.isEmpty(address) && address.length() == 12) {
            StringBuffer stringBuffer = new StringBuffer();
            int index = 0;
            int end = 0;
            // index counts the six groups, and end tracks where the current group stops; for index
            // 2, end is 6, and substring(4, 6) takes the third pair.
            while (index < address.length() / 2) {
                end = end + 2;
                String subString = address.substring(index * 2, end);
                // The last group, index 5, gets no trailing colon.
                if (index == address.length() / 2 - 1) {
                    stringBuffer.append(subString);
                } else {
                    stringBuffer.append(subString).append(":");
                }
                index++;
            }
            address = stringBuffer.toString();
        }
        // The cached field and the stored value receive the same reformatted string.
        watchAddress = address;
        // Stored under macAddress, the key that init and getWatchAddress read.
        sSpUtils.putString("macAddress", address);
    }

    public static String getWatchAddress() {
        if (watchAddress == null) {
            watchAddress = sSpUtils.getString("macAddress");
        }
        return watchAddress;
    }

    // 蓝牙的校验码

    public static void setAuthCode(String authCode) {
        UserSession.authCode = authCode;
        sSpUtils.putString("authCode", authCode);
    }

    public static String getAuthCode() {
        if (authCode == null) {
            authCode = sSpUtils.getString("authCode");
        }
        return authCode;
    }

    // 收款码

    public static void setPaycodeUrl(String paycodeUrl) {
        UserSession.paycodeUrl = paycodeUrl;
        sSpUtils.putString("paycodeUrl", paycodeUrl);
    }

    public static String getPaycodeUrl() {
        if (paycodeUrl == null) {
            paycodeUrl = sSpUtils.getString("paycodeUrl");
        }
        return paycodeUrl;
    }

    public static void setCityCode(String cityCode) {
        UserSession.cityCode = cityCode;
        sSpUtils.putString("cityCode", cityCode);
    }

    public static String getCityCode() {
        if (cityCode == null) {
            cityCode = sSpUtils.getString("cityCode");
        }
        return cityCode;
    }

    public static void setCityName(String cityName) {
        UserSession.cityName = cityName;
        sSpUtils.putString("cityName", cityName);
    }

    public static String getCityName() {
        if (cityName == null) {
            cityName = sSpUtils.getString("cityName");
        }
        return cityName;
    }

    /**
     * Writes the int under inspectStatus; logout calls this with 0.
     */
    public static void setInspectStatus(int status) {
        inspectStatus = status;
        sSpUtils.putInt("inspectStatus", status);
    }

    public static int getInspectStatus() {
        // Always rereads storage rather than trusting the cached field, so the field is refreshed
        // on every call.
        inspectStatus = sSpUtils.getInt("inspectStatus");
        return inspectStatus;
    }

}
