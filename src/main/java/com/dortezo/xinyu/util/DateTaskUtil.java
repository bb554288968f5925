package com.dortezo.xinyu.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task on a background timer every period ms, starting at once. start while running and
 * stop while stopped do nothing; it can be started again after stop.
 */
public class DateTaskUtil {
    private final long period;
    private final TimerTask task;
    private Timer timer;

    public DateTaskUtil(long period, TimerTask task) {
        this.period = period;
        this.task = task;
    }

    public synchronized void start() {
        if (timer != null) return;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, 0, period);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
