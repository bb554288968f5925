package com.dortezo.xinyu.ui.weight.sign_calender;

/**
 * Selection mode of the calendar: one day or several days.
 */
public enum DPMode {
    SINGLE, MULTIPLE
}
