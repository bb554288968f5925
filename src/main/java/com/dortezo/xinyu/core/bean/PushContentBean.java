/*
 * Read-only record of an int type plus two strings, content and contentMsg, filled by reflection.
 */
package com.dortezo.xinyu.core.bean;

public class PushContentBean {

    private int type;
    private String content;
    private String contentMsg;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getContentMsg() {
        return contentMsg;
    }
}
