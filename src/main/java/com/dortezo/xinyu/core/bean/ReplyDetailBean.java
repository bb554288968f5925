/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.dortezo.xinyu.core.bean;


public class ReplyDetailBean {
}
