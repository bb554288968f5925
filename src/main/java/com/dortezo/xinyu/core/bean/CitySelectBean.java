/*
 * A titled group of area code-and-name pairs; every value is read-only, and unset ones read as
 * null.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class CitySelectBean {

    private String titleName;
    private List<AreaListBean> areaList;

    public String getTitleName() {
        return titleName;
    }

    public List<AreaListBean> getAreaList() {
        return areaList;
    }

    public static class AreaListBean {

        private String areaCode;
        private String areaName;

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
