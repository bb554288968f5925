/*
 * Holds a hasMore flag and a list of entries, each with an int id, an int type and a fileName;
 * hasMore reads false and list reads null when absent.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class ReportChartBean {

    private boolean hasMore;
    private List<ListBean> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private int type;
        private String fileName;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
