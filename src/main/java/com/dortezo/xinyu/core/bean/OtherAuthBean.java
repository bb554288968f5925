/*
 * Details for an authorization screen: app name, redirect URI, a visit address and a list of
 * information strings, all read-only here.
 */
package com.dortezo.xinyu.core.bean;

import java.util.List;

public class OtherAuthBean {

    private String appName;
    private String redirectUri;
    private String addressVisit;
    private List<String> informations;

    public String getAppName() {
        return appName;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getAddressVisit() {
        return addressVisit;
    }

    public List<String> getInformations() {
        return informations;
    }
}
