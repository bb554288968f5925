/*
 * Holds a version string, its description, a package URL and an int upgrade type.
 */
package com.dortezo.xinyu.core.bean;

public class VersionBean {

    /**
     * Kept as a String; nothing here parses or compares it.
     */
    private String version;
    private String versionDesc;
    private String packageUrl;
    private int upgradeType;

    public String getVersion() {
        return version;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public int getUpgradeType() {
        return upgradeType;
    }
}
