/*
 * Carries one value, packageUrl, exposed read-only through getPackageUrl.
 */
package com.dortezo.xinyu.core.bean;

public class DeviceUpdateBean {

    private String packageUrl;

    public String getPackageUrl() {
        return packageUrl;
    }
}
