/*
 * Ranges nearby iBeacons with the AltBeacon library and reports a matching one through a
 * BeaconResultImp listener. setBeaconResultImp stores the listener and UUID and calls initBeacon,
 * which resets state, configures the shared BeaconManager and binds; beaconSearch runs once the
 * beacon service connects. Each ranging callback keeps the beacons whose id1 equals the UUID and
 * reports the first of them, with no preference for an earlier pick. Ten empty callbacks in a row
 * turn into searchFail with empty values.
 */
package com.dortezo.xinyu.util.beacon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dalsato.mvp.presenter.AppManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class BeaconSearchUtil implements BeaconConsumer {
    private static BeaconSearchUtil beaconSearchUtil;
    private BeaconManager beaconManager;
    private BeaconResultImp beaconResultImp;
    @SuppressWarnings("FieldCanBeLocal")
    private Region region;
    private static final long DEFAULT_FOREGROUND_SCAN_PERIOD = 1000L;
    private static final long DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD = 1000L;
    private Beacon lastBeacon;
    public static final String IBEACON_FORMAT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

    /**
     * Compared case-insensitively with id1; an empty value makes beaconSearch call searchError.
     */
    public String FILTER_UUID = "";
    private boolean inBeaconRange = false;
    /**
     * Counts empty callbacks in a row; any hit resets it.
     */
    private int goneCount = 0;
    private final List<Beacon> beacons = new ArrayList<>();

    private String major = "";
    private String minor = "";

    public static BeaconSearchUtil getBeaconManagerUtil() {
        synchronized (BeaconSearchUtil.class) {
            if (null == beaconSearchUtil) {
                beaconSearchUtil = new BeaconSearchUtil();
            }
        }
        return beaconSearchUtil;
    }

    /**
     * Size of the filtered list from the latest callback, 0 before any.
     */
    public int getBeaconCount() {
        return beacons.size();
    }

    public void setBeaconResultImp(BeaconResultImp beaconResultImp,String uuid){
        this.beaconResultImp = beaconResultImp;
        this.FILTER_UUID = uuid;
        // Every call runs initBeacon, which clears state and binds again.
        initBeacon();
    }


    /**
     * 初始化Beacon扫描并绑定服务
     */
    public void initBeacon() {
        reWriteValue();
        beaconManager = BeaconManager.getInstanceForApplication(AppManager.getAppManager().currentActivity());
        beaconManager.setForegroundBetweenScanPeriod(DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD); // Time between scans in milliseconds
        beaconManager.setForegroundScanPeriod(DEFAULT_FOREGROUND_SCAN_PERIOD); // Scan period in milliseconds
        BeaconParser beaconParser = new BeaconParser().setBeaconLayout(IBEACON_FORMAT);
        beaconManager.getBeaconParsers().add(beaconParser);
        // Ranging starts only after the service connection callback.
        beaconManager.bind(this);
    }

    /**
     * 重写变量的值
     */
    private void reWriteValue(){
        goneCount = 0;
        major = "";
        minor = "";
        lastBeacon = null;
    }

    /**
     * 停止获取设备Beacons
     */
    public void destroyBeacon(){
        if(null != beaconManager) {
            try {
                // An exception from stopping ranging does not skip the remaining steps.
                try {
                    beaconManager.stopRangingBeaconsInRegion(region);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                beaconManager.removeAllRangeNotifiers();
                beaconManager.unbind(this);
                // Reached only when removing notifiers and unbinding succeed; otherwise
                // beaconManager stays set.
                beaconManager = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBeaconServiceConnect() {
        beaconSearch();
    }

    @Override
    public Context getApplicationContext() {
        // Binding goes through the application context of the current activity.
        return AppManager.getAppManager().currentActivity().getApplicationContext();
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        try {
            // Unbind errors are only printed.
            getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        return getApplicationContext().bindService(intent, serviceConnection, i);
    }

    private void beaconSearch() {
        beaconManager.addRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
                // Cleared on every callback, so the list reflects this callback alone.
                BeaconSearchUtil.this.beacons.clear();
                if (beacons.size() > 0) {
                    for (Beacon beacon : beacons) {
                        if (beacon.getId1().toString().equalsIgnoreCase(FILTER_UUID)) {
                            BeaconSearchUtil.this.beacons.add(beacon);
                        }
                    }
                }
                if (BeaconSearchUtil.this.beacons.size() > 0) {
                    if (!inBeaconRange) {
                        inBeaconRange = true;
                    }
                    // Every hit clears earlier empty cycles.
                    goneCount = 0;
                    // Takes the first match in callback order each time, so with several matches
                    // the reported beacon can change between callbacks.
                    lastBeacon = BeaconSearchUtil.this.beacons.get(0);
                    Beacon beacon = lastBeacon;
                    major = beacon.getId2().toString();
                    minor = beacon.getId3().toString();
                    String blueMAC = beacon.getBluetoothAddress();
                    if(null != beaconResultImp) beaconResultImp.searchSuccess(major,minor,blueMAC);
                }else{
                    goneCount++;
                    // Once ten empty callbacks in a row are reached, every further empty callback
                    // repeats searchFail until a hit resets the counter.
                    if (goneCount >= 10) {
                        inBeaconRange = false;
                        major = "";
                        minor = "";
                        if(null != beaconResultImp) beaconResultImp.searchFail(major,minor);
                    }
                }
            }
        });

        try {
            if(!TextUtils.isEmpty(FILTER_UUID)){
                // The UUID serves only as the region's name with wildcard identifiers; the
                // notifier does the matching.
                region = new Region(FILTER_UUID, null, null, null);
                beaconManager.startRangingBeaconsInRegion(region);
            }else{
                // With no UUID the notifier stays registered but nothing is ranged.
                if(null != beaconResultImp) beaconResultImp.searchError();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
