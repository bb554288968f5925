/*
 * Pairs a display name with an int image id, both set in the constructor; the class never changes
 * them afterwards.
 */
package com.dortezo.xinyu.core.bean;

public class FunctionBean {

    private String name;
    private int imageId;

    public FunctionBean(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }
}
