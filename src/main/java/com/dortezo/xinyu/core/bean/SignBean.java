package com.dortezo.xinyu.core.bean;

/**
 *  @pname com.dortezo.xinyu.core.bean
 */
public class SignBean {
}
