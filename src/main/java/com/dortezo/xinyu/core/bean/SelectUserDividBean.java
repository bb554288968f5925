/*
 * Holds a hasMore flag with a list of DisposeUserBean entries; the list is returned as stored and
 * may be null.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class SelectUserDividBean {

    private boolean hasMore;
    private List<DisposeUserBean> disposeUserBeanList;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<DisposeUserBean> getDisposeUserBeanList() {
        return disposeUserBeanList;
    }
}
