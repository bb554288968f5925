/*
 * Full profile of one person: ids and names, account status, several int flags, file and video
 * urls, role, leader, organization, attendance and level names, a long creation time, menu names
 * and tickets. Nothing in the class assigns these fields, so each stays at 0, false or null unless
 * filled from outside. The getters return the stored lists unchanged.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class PeopleDetailBean {

    /**
     * id is an int while userId is a String. They are separate values and nothing here relates
     * them, so compare userId with equals.
     */
    private int id;
    private String userId;
    private String userName;
    private String nickname;
    private String loginName;
    private String avatar;
    private String sex;
    /**
     * disabled is text rather than a boolean, and it sits next to the free-text disabledReason.
     */
    private String disabled;
    private String disabledReason;
    /**
     * isBlocBlacklist, isSafe and isPopup are int codes, not booleans, and each reads 0 when
     * absent.
     */
    private int isBlocBlacklist;
    private int isSafe;
    private int isPopup;
    private String safeFileUrl;
    private String writeVideoUrl;
    private boolean attendanceFace;
    private String roleName;
    private String leadenName;
    private String marketingManagerName;
    private String organizationName;
    private String attendanceName;
    private String levelName;
    private long creatDate;
    /**
     * menuList is a list of plain strings. Both lists are null, not empty, when the data lacks
     * them.
     */
    private List<String> menuList;
    private List<TicketListBean> ticketList;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getDisabled() {
        return disabled;
    }

    public String getDisabledReason() {
        return disabledReason;
    }

    public int getIsBlocBlacklist() {
        return isBlocBlacklist;
    }

    public int getIsSafe() {
        return isSafe;
    }

    public int getIsPopup() {
        return isPopup;
    }

    public String getSafeFileUrl() {
        return safeFileUrl;
    }

    public String getWriteVideoUrl() {
        return writeVideoUrl;
    }

    public boolean isAttendanceFace() {
        return attendanceFace;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getLeadenName() {
        return leadenName;
    }

    public String getMarketingManagerName() {
        return marketingManagerName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getAttendanceName() {
        return attendanceName;
    }

    public String getLevelName() {
        return levelName;
    }

    public long getCreatDate() {
        return creatDate;
    }

    public List<String> getMenuList() {
        return menuList;
    }

    public List<TicketListBean> getTicketList() {
        return ticketList;
    }

    public static class TicketListBean {

        private int id;
        private String ticketName;

        public int getId() {
            return id;
        }

        public String getTicketName() {
            return ticketName;
        }
    }
}
