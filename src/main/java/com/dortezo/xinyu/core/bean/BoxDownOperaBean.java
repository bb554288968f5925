/*
 * Holds an int close-room status and a content string, each stored and read unchanged, with no
 * meaning attached to the status values here.
 */
package com.dortezo.xinyu.core.bean;

public class BoxDownOperaBean {

    private int closeRoomStatus;
    private String content;

    public int getCloseRoomStatus() {
        return closeRoomStatus;
    }

    public void setCloseRoomStatus(int closeRoomStatus) {
        this.closeRoomStatus = closeRoomStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
