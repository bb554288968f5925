/*
 * One user hit from a global search, carrying ids, names, avatar, department and role. Identity
 * rests on userId alone, so collections treat two hits for the same user as one.
 */
package com.dortezo.xinyu.core.bean;

public class GlobalSearchBean {

    private int userId;
    private String nickname;
    private String avatar;
    private String deptId;
    private String deptName;
    private String roleName;
    private String loginName;

    /**
     * Entries for the same user are equal, so the saved search history keeps one entry per user.
     */
    @Override
    public boolean equals(Object o) {
        // A null argument or any other type fails the instanceof test and returns false.
        return o instanceof GlobalSearchBean && ((GlobalSearchBean) o).userId == userId;
    }

    @Override
    public int hashCode() {
        // Returns userId itself, which matches equals: userId 7 hashes to 7 whatever the nickname.
        return userId;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getLoginName() {
        return loginName;
    }
}
