/*
 * Holds two public String fields, resText and isEnc; isEnc is text rather than a boolean.
 */
package com.dortezo.xinyu.core.bean;

public class BaseRootBean {

    public String resText;
    public String isEnc;
}
