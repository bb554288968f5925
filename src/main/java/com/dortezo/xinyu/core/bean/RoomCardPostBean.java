/*
 * Pair of content text and an int type, fixed at construction because no setter exists.
 */
package com.dortezo.xinyu.core.bean;

public class RoomCardPostBean {

    private String content;
    private int type;

    public RoomCardPostBean(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
