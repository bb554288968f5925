/*
 * Holds a single token string in a public field, with no accessors.
 */
package com.dortezo.xinyu.core.bean;

public class TokenBean {
    public String token;
}
