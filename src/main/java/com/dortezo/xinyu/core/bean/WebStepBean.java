/*
 * Pairs a step number with an action. With no getters, only reflection reads them.
 */
package com.dortezo.xinyu.core.bean;

public class WebStepBean {

    private int step;
    private String action;

    public WebStepBean(int step, String action) {
        this.step = step;
        this.action = action;
    }
}
