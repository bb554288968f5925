/*
 * Serializable read-only record of company, organization, level, role and group ids with their
 * names, a nickname, two address strings, int flags and two url strings. Every field is a
 * primitive or a String, so Java serialization can write the whole record.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;

public class RetryWorkBean implements Serializable {

    private int companyId;
    private String companyName;
    /**
     * uniqueCode is a separate string identifier next to companyId; PersonBindBean carries a field
     * of the same name.
     */
    private String uniqueCode;
    private int organizationId;
    private String organizationName;
    private int levelId;
    private int roleId;
    private String roleName;
    private String nickname;
    private String address;
    private String addressDetail;
    private int groupId;
    private String groupName;
    /**
     * isSafeUpload, safeSwitch, isNeedSign and isNeedPromiseVideo are plain ints rather than
     * booleans, so each reads 0 when the input leaves it out; PlaceDataBean and its RoleListBean
     * carry safeSwitch and isSafeUpload under the same names.
     */
    private int isSafeUpload;
    private int safeSwitch;
    private String safeFileUrl;
    private String writeVideoUrl;
    private int isNeedSign;
    private int isNeedPromiseVideo;

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getIsSafeUpload() {
        return isSafeUpload;
    }

    public int getSafeSwitch() {
        return safeSwitch;
    }

    public String getSafeFileUrl() {
        return safeFileUrl;
    }

    public String getWriteVideoUrl() {
        return writeVideoUrl;
    }

    public int getIsNeedSign() {
        return isNeedSign;
    }

    public int getIsNeedPromiseVideo() {
        return isNeedPromiseVideo;
    }
}
