package com.dortezo.xinyu.util.bletooth;

import com.dortezo.xinyu.util.DateTaskUtil;

import java.util.TimerTask;

/**
 * Periodic timer for the bracelet scans; same behaviour as DateTaskUtil.
 */
public class BletoothTimeTask extends DateTaskUtil {

    public BletoothTimeTask(long period, TimerTask task) {
        super(period, task);
    }
}
