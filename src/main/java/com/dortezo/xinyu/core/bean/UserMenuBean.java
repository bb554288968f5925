/*
 * Holds a user's menu state: integer flags for certificate, attendance and stop, a stop reason,
 * pop-up types and contents for authentication, inspection and verb prompts, a fine reminder text,
 * and a MenusBean. MenusBean splits menu entries into an attendance area list and a work area
 * list. Each entry is a BaseBean carrying a code, a name and a parent code, and optionally a url
 * and a menu type. Apart from BaseBean's two constructors, every member is a plain getter or
 * setter.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class UserMenuBean {

    /**
     * These flags are ints rather than booleans; the class gives no meaning to their values and
     * simply passes them through.
     */
    private int isCertificate;
    private int isAttendance;
    private int isStop;
    private String stopReason;

    private MenusBean menus;
    /**
     * Each pop type int pairs with a content string, except popAuthenticateType, which has no
     * content field in this class.
     */
    private int popAuthenticateType;
    private String popInspectContent;
    private int    popInspectType;
    private String popVerbContent;
    private int    popVerbType;

    /**
     * fineRemind is free text; its setter is declared before its getter, but both are plain
     * accessors.
     */
    private String fineRemind;

    public int getPopInspectType() {
        return popInspectType;
    }

    public void setPopInspectType(int popInspectType) {
        this.popInspectType = popInspectType;
    }

    public String getPopInspectContent() {
        return popInspectContent;
    }

    public void setPopInspectContent(String popInspectContent) {
        this.popInspectContent = popInspectContent;
    }

    public int getPopVerbType() {
        return popVerbType;
    }

    public void setPopVerbType(int popVerbType) {
        this.popVerbType = popVerbType;
    }

    public String getPopVerbContent() {
        return popVerbContent;
    }

    public void setPopVerbContent(String popVerbContent) {
        this.popVerbContent = popVerbContent;
    }

    public int getPopAuthenticateType() {
        return popAuthenticateType;
    }

    public void setPopAuthenticateType(int popAuthenticateType) {
        this.popAuthenticateType = popAuthenticateType;
    }

    public void setFineRemind(String fineRemind) {
        this.fineRemind = fineRemind;
    }

    public String getFineRemind() {
        return fineRemind;
    }

    public int getIsCertificate() {
        return isCertificate;
    }

    public void setIsCertificate(int isCertificate) {
        this.isCertificate = isCertificate;
    }

    public int getIsStop() {
        return isStop;
    }

    public void setIsStop(int isStop) {
        this.isStop = isStop;
    }

    public String getStopReason() {
        return stopReason;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }

    public int getIsAttendance() {
        return isAttendance;
    }

    public void setIsAttendance(int isAttendance) {
        this.isAttendance = isAttendance;
    }

    public MenusBean getMenus() {
        return menus;
    }

    public void setMenus(MenusBean menus) {
        this.menus = menus;
    }

    public static class MenusBean {
        /**
         * The field names keep their underscores, and the accessors copy them, as in getWork_area
         * and setAttendance_area.
         */
        private List<BaseBean> attendance_area;
        private List<BaseBean> work_area;

        public List<BaseBean> getAttendance_area() {
            return attendance_area;
        }

        public void setAttendance_area(List<BaseBean> attendance_area) {
            this.attendance_area = attendance_area;
        }

        public List<BaseBean> getWork_area() {
            return work_area;
        }

        public void setWork_area(List<BaseBean> work_area) {
            this.work_area = work_area;
        }

        /**
         * Because only these two constructors are declared, Java supplies no no-argument
         * constructor, so every BaseBean must be built with at least a code, a name and a parent
         * code.
         */
        public static class BaseBean {

            private String menuCode;
            private String menuName;
            private String parentCode;
            private String url;
            private int menuType;

            /**
             * Leaves url null and menuType 0, the default values for those field types.
             */
            public BaseBean(String menuCode, String menuName, String parentCode) {
                this.menuCode = menuCode;
                this.menuName = menuName;
                this.parentCode = parentCode;
            }

            /**
             * Sets all five fields; use this form when an entry needs a url or a menuType other
             * than 0.
             */
            public BaseBean(String menuCode, String menuName, String parentCode, String url, int menuType) {
                this.menuCode = menuCode;
                this.menuName = menuName;
                this.parentCode = parentCode;
                this.url = url;
                this.menuType = menuType;
            }

            public int getMenuType() {
                return menuType;
            }

            public void setMenuType(int menuType) {
                this.menuType = menuType;
            }

            public String getMenuCode() {
                return menuCode;
            }

            public void setMenuCode(String menuCode) {
                this.menuCode = menuCode;
            }

            public String getMenuName() {
                return menuName;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public String getParentCode() {
                return parentCode;
            }

            public void setParentCode(String parentCode) {
                this.parentCode = parentCode;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
