/*
 * Pairs an int id with a title string, both read-only.
 */
package com.dortezo.xinyu.core.bean;

public class SelectMeetingBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
