/*
 * Wraps a single int through a getter and setter; it reads 0 until set.
 */
package com.dortezo.xinyu.core.bean;

public class IntergrationBean {
    private int integration;

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }
}
