/*
 * Holds a hasMore flag and a list of CompanyUserBean entries; the list is returned as stored and
 * may be null.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class UserSelectBean {

    private boolean hasMore;
    private List<CompanyUserBean> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<CompanyUserBean> getList() {
        return list;
    }
}
