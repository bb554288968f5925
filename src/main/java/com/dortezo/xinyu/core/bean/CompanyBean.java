/*
 * Wraps a list of companies, each with a string id, companyId and companyName. Both ids are
 * strings here, unlike the int ids in BoxListBean or DeptBean.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class CompanyBean {

    private List<CompanyListBean> companyList;

    public List<CompanyListBean> getCompanyList() {
        return companyList;
    }

    public static class CompanyListBean {

        private String id;
        private String companyId;
        private String companyName;

        public String getId() {
            return id;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
