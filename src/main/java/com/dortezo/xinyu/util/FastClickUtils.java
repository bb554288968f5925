package com.dortezo.xinyu.util;

/**
 * Guards against double taps: true when at least 500 ms passed since the last accepted click.
 */
public class FastClickUtils {
    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
