/*
 * Tree node with an id, name, orderNum and count, a check flag, child nodes of the same type and a
 * list of users, each user with its own check flag. The children setter and the recursive list let
 * callers build or replace subtrees. The check flags on nodes and users are toggled independently,
 * and nothing here passes a node's check on to its children or users.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class ChildrenUserBean {

    private int id;
    private String name;
    private int orderNum;
    private int count;
    private boolean check;
    private List<ChildrenUserBean> children;
    private List<UsersBean> users;

    public ChildrenUserBean() {
    }

    /**
     * Leaves children and users null, so code walking a tree built this way must handle null
     * lists.
     */
    public ChildrenUserBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<ChildrenUserBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenUserBean> children) {
        this.children = children;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public static class UsersBean {

        private int userCompanyId;
        private String nickname;
        private String avatar;
        private boolean check;

        public int getUserCompanyId() {
            return userCompanyId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
