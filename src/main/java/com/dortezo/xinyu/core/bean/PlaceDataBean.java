/*
 * Holds a company's id and name, two int switches and a list of roles, each with its own id, name
 * and upload flag; all fields are read-only here and come in by reflection.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class PlaceDataBean {

    private int companyId;
    private String companyName;
    private int safeSwitch;
    private int entryRecordFlag;
    private List<RoleListBean> roleList;

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getSafeSwitch() {
        return safeSwitch;
    }

    public int getEntryRecordFlag() {
        return entryRecordFlag;
    }

    public List<RoleListBean> getRoleList() {
        return roleList;
    }

    /**
     * A tree node whose children are nodes of the same type, so depth has no fixed limit and a
     * leaf has a null or empty list; walking it needs recursion or an explicit stack.
     */
    public static class OrganizationListBean {

        private String name;
        private List<OrganizationListBean> children;

        public String getName() {
            return name;
        }

        public List<OrganizationListBean> getChildren() {
            return children;
        }
    }

    public static class RoleListBean {

        private String id;
        private String roleName;
        private int isSafeUpload;

        public String getId() {
            return id;
        }

        public String getRoleName() {
            return roleName;
        }

        public int getIsSafeUpload() {
            return isSafeUpload;
        }
    }
}
