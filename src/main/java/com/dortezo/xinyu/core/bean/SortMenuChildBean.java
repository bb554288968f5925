/*
 * Carries a menu id and a sort string. With no getters, only reflection reads them.
 */
package com.dortezo.xinyu.core.bean;

public class SortMenuChildBean {

    private int menuId;
    private String sort;

    public SortMenuChildBean(int menuId, String sort) {
        this.menuId = menuId;
        this.sort = sort;
    }
}
