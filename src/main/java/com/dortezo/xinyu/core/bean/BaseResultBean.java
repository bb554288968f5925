/*
 * Carries a single int integration value, which reads 0 until set, through a getter and setter.
 */
package com.dortezo.xinyu.core.bean;

public class BaseResultBean {

    private int integration;

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }
}
