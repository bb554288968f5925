/*
 * Read-only inspection entry for one person, with a user name, an int inspectStatus, two image
 * urls and a fileExtension string; no field is assigned here.
 */
package com.dortezo.xinyu.core.bean;

public class CheckPersonBean {

    private String userName;
    private int inspectStatus;
    private String imgUrl;
    private String antibodyImgUrl;
    private String fileExtension;

    public String getUserName() {
        return userName;
    }

    public int getInspectStatus() {
        return inspectStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAntibodyImgUrl() {
        return antibodyImgUrl;
    }

    public String getFileExtension() {
        return fileExtension;
    }
}
