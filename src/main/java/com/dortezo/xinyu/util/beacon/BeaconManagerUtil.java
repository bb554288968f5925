/*
 * Ranges nearby iBeacons with the AltBeacon library and reports the one to use through a
 * BeaconResultImp listener. setBeaconResultImp stores the listener and the UUID to match, then
 * initBeacon resets the pick state, configures the shared BeaconManager and binds; once the beacon
 * service connects, beaconSearch registers a range notifier and starts ranging. Each ranging
 * callback keeps only beacons whose first identifier equals the UUID, sticks to its previous pick
 * unless that pick vanished or is outscored, and reports its major, minor and Bluetooth address.
 * destroyBeacon stops ranging and unbinds; clearBind unbinds without stopping ranging.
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

public class BeaconManagerUtil implements BeaconConsumer {
    private static BeaconManagerUtil beaconManagerUtil;
    private BeaconManager beaconManager;
    private BeaconResultImp beaconResultImp;
    @SuppressWarnings("FieldCanBeLocal")
    private Region region;
    private static final long DEFAULT_FOREGROUND_SCAN_PERIOD = 1000L;
    private static final long DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD = 1000L;
    private Beacon lastBeacon;
    /**
     * In this layout bytes 2-3 must match 0215, id1 spans bytes 4-19, id2 bytes 20-21, id3 bytes
     * 22-23 and byte 24 holds the power value; the notifier reads id2 and id3 as major and minor.
     */
    public static final String IBEACON_FORMAT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

    /**
     * Compared case-insensitively with each beacon's id1; an empty value makes beaconSearch call
     * searchError instead of ranging.
     */
    public String FILTER_UUID = "";
    private boolean inBeaconRange = false;
    /**
     * Counts empty callbacks since the last entry into range; it is reset only on entering range,
     * so hits in between do not clear it.
     */
    private int goneCount = 0;
    /**
     * Holds the filtered result of the latest callback only.
     */
    private final List<Beacon> beacons = new ArrayList<>();

    private String major = "";
    private String minor = "";

    public static BeaconManagerUtil getBeaconManagerUtil() {
        synchronized (BeaconManagerUtil.class) {
            if (null == beaconManagerUtil) {
                beaconManagerUtil = new BeaconManagerUtil();
            }
        }
        return beaconManagerUtil;
    }

    /**
     * Size of the filtered list from the most recent ranging callback, 0 before any.
     */
    public int getBeaconCount() {
        return beacons.size();
    }

    public void setBeaconResultImp(BeaconResultImp beaconResultImp,String uuid){
        this.beaconResultImp = beaconResultImp;
        this.FILTER_UUID = uuid;
        // Every call runs initBeacon, which clears the pick state and binds this consumer again.
        initBeacon();
    }


    /**
     * 初始化Beacon扫描并绑定服务
     */
    public void initBeacon() {
        // Clears the previous pick and counter so an earlier search does not carry over.
        reWriteValue();
        beaconManager = BeaconManager.getInstanceForApplication(AppManager.getAppManager().currentActivity());
        beaconManager.setForegroundBetweenScanPeriod(DEFAULT_FOREGROUND_BETWEEN_SCAN_PERIOD); // Time between scans in milliseconds
        beaconManager.setForegroundScanPeriod(DEFAULT_FOREGROUND_SCAN_PERIOD); // Scan period in milliseconds
        BeaconParser beaconParser = new BeaconParser().setBeaconLayout(IBEACON_FORMAT);
        beaconManager.getBeaconParsers().add(beaconParser);
        // Ranging does not start here; it waits for the service connection callback.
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
                // A failure in any step skips the steps after it, leaving beaconManager set.
                beaconManager.stopRangingBeaconsInRegion(region);
                beaconManager.removeAllRangeNotifiers();
                beaconManager.unbind(this);
                beaconManager = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes notifiers and unbinds, without stopping ranging; returns this for chaining.
     */
    public BeaconManagerUtil clearBind() {
        if (beaconManager != null) {
            beaconManager.removeAllRangeNotifiers();
            beaconManager.unbind(this);
            beaconManager = null;
        }
        return this;
    }

    @Override
    public void onBeaconServiceConnect() {
        beaconSearch();
    }

    @Override
    public Context getApplicationContext() {
        // Binding goes through the application context of whichever activity is current.
        return AppManager.getAppManager().currentActivity().getApplicationContext();
    }

    @Override
    public void unbindService(ServiceConnection serviceConnection) {
        try {
            // Errors such as unbinding a connection that is not bound are only printed.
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
                // Cleared on every callback, so getBeaconCount reflects this callback alone.
                BeaconManagerUtil.this.beacons.clear();
                if (beacons.size() > 0) {
                    for (Beacon beacon : beacons) {
                        if (beacon.getId1().toString().equalsIgnoreCase(FILTER_UUID)) {
                            BeaconManagerUtil.this.beacons.add(beacon);
                        }
                    }
                }
                if (BeaconManagerUtil.this.beacons.size() > 0) {
                    if (!inBeaconRange) {
                        inBeaconRange = true;
                        goneCount = 0;
                    }
                    if(null == lastBeacon){
                        lastBeacon = BeaconManagerUtil.this.beacons.get(0);
                    }else{
                        // A previous pick that is no longer visible yields to the list's first beacon.
                        // One that is still seen is replaced only by a stronger signal, e.g. -60 dBm
                        // over -70 dBm.
                        if (!BeaconManagerUtil.this.beacons.contains(lastBeacon)) {
                            lastBeacon = BeaconManagerUtil.this.beacons.get(0);
                        }else{
                            // Only the first filtered beacon is compared with the previous pick,
                            // not the strongest one in the list.
                            if(BeaconManagerUtil.this.beacons.get(0).getRssi() > lastBeacon.getRssi()) {
                                lastBeacon = BeaconManagerUtil.this.beacons.get(0);
                            }
                        }
                    }
                    Beacon beacon = lastBeacon;
                    major = beacon.getId2().toString();
                    minor = beacon.getId3().toString();
                    String blueMAC = beacon.getBluetoothAddress();
                    // The listener is called on every callback with a match, even when the pick
                    // has not changed.
                    if(null != beaconResultImp) beaconResultImp.searchSuccess(major,minor,blueMAC);
                }else{
                    goneCount++;
                    // Ten empty callbacks, counted since entering range rather than in a row, mark
                    // the beacon gone; after that every further empty callback calls searchFail
                    // again with empty major and minor.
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
                // The UUID serves only as the region's name, with all identifiers wildcarded, so
                // the matching happens in the notifier above.
                region = new Region(FILTER_UUID, null, null, null);
                beaconManager.startRangingBeaconsInRegion(region);
            }else{
                // With no UUID the notifier stays registered but no ranging starts.
                if(null != beaconResultImp) beaconResultImp.searchError();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
