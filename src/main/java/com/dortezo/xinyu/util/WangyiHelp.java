/*
 * Keeps one AliveDetector reference in a shared holder, fetched lazily.
 */
package com.dortezo.xinyu.util;

import com.netease.nis.alivedetected.AliveDetector;

/**
 * Holds the NetEase Yidun liveness detector the liveness screen uses.
 */
public class WangyiHelp {
    private static final WangyiHelp INSTANCE = new WangyiHelp();
    private AliveDetector aliveDetector;

    public static WangyiHelp getInstance() {
        return INSTANCE;
    }

    public void createInstance() {
        aliveDetector = AliveDetector.getInstance();
    }

    public AliveDetector getLiveDetector() {
        // Fetches the detector on first use if createInstance was never called.
        if (aliveDetector == null) createInstance();
        return aliveDetector;
    }
}
