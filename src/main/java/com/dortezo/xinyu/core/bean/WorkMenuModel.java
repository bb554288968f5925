/*
 * Describes a menu setup: a block of int flags and string texts, an agency boolean, a list of
 * TopMenusBean items, and a list of MenusBean groups that each hold ChildListBean children.
 * TopMenusBean and ChildListBean share the same code, name, image, URL and type fields.
 * ChildListBean adds an id, a constructor and Serializable, so only the children can be built with
 * a code and name or written through Java serialization.
 */
package com.dortezo.xinyu.core.bean;

import java.io.Serializable;
import java.util.List;

public class WorkMenuModel {

    /**
     * The int flags are returned as received, so callers compare the numeric codes themselves.
     */
    private int isStop;
    private String stopReason;
    private String fineRemind;
    private int isDetection;
    private int deviceWarnType;
    private String deviceWarnValue;
    private int popAuthenticateType;
    private int popVerbType;
    private String popVerbContent;
    private int popInspectType;
    private String popInspectContent;
    private int ltStatus;
    private String ltContent;
    private int isElectronicPopup;
    private int isElectronicForcePopup;
    private boolean agency;
    /**
     * Both menu lists are returned as stored and may be null when absent.
     */
    private List<TopMenusBean> topMenus;
    private List<MenusBean> menus;

    public int getIsStop() {
        return isStop;
    }

    public String getStopReason() {
        return stopReason;
    }

    public String getFineRemind() {
        return fineRemind;
    }

    public int getIsDetection() {
        return isDetection;
    }

    public int getDeviceWarnType() {
        return deviceWarnType;
    }

    public String getDeviceWarnValue() {
        return deviceWarnValue;
    }

    public int getPopAuthenticateType() {
        return popAuthenticateType;
    }

    public int getPopVerbType() {
        return popVerbType;
    }

    public String getPopVerbContent() {
        return popVerbContent;
    }

    public int getPopInspectType() {
        return popInspectType;
    }

    public String getPopInspectContent() {
        return popInspectContent;
    }

    public int getLtStatus() {
        return ltStatus;
    }

    public String getLtContent() {
        return ltContent;
    }

    public int getIsElectronicPopup() {
        return isElectronicPopup;
    }

    public int getIsElectronicForcePopup() {
        return isElectronicForcePopup;
    }

    public boolean isAgency() {
        return agency;
    }

    public List<TopMenusBean> getTopMenus() {
        return topMenus;
    }

    public List<MenusBean> getMenus() {
        return menus;
    }

    public static class TopMenusBean {

        private String menuCode;
        private String menuName;
        private String imgUrl;
        private String url;
        private int menuType;

        public String getMenuCode() {
            return menuCode;
        }

        public String getMenuName() {
            return menuName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public int getMenuType() {
            return menuType;
        }
    }

    public static class MenusBean {

        private String menuName;
        /**
         * Each group's children are a separate list, which may itself be null.
         */
        private List<ChildListBean> childList;

        public String getMenuName() {
            return menuName;
        }

        public List<ChildListBean> getChildList() {
            return childList;
        }

        /**
         * Implements Serializable with no serialVersionUID, so the JVM computes one from the class
         * shape. Adding or changing fields changes that value and stops older serialized copies
         * from reading back.
         */
        public static class ChildListBean implements Serializable {

            private int id;
            private String menuCode;
            private String menuName;
            private String imgUrl;
            private String url;
            private int menuType;

            /**
             * Sets only menuCode and menuName, so id and menuType stay 0 and the rest null. As the
             * only constructor, it removes the no-arg one, so a Gson adapter creates instances
             * without calling it.
             */
            public ChildListBean(String menuCode, String menuName) {
                this.menuCode = menuCode;
                this.menuName = menuName;
            }

            public int getId() {
                return id;
            }

            public String getMenuCode() {
                return menuCode;
            }

            public String getMenuName() {
                return menuName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getUrl() {
                return url;
            }

            public int getMenuType() {
                return menuType;
            }
        }
    }
}
