/*
 * Root-level wrapper whose two public string fields are read and written directly.
 */
package com.dortezo.xinyu.core.bean;

/**
 * 根节点数据对象
 */

public class RootBean<T> {

    public String resText;      //加密的密文数据
    public String isEnc;     //0或者1，0：未加密，1：加密

}
