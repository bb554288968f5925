/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.dortezo.xinyu.core.bean;

public class MeetingCancelBean {

}
