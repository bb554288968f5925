// Stand-in for the AltBeacon library (org.altbeacon.beacon), written for this project.
package org.altbeacon.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * No Bluetooth radio here. bind() connects at once; while any region is ranged, every scan cycle (scan period
 * plus the pause between scans) reports to the notifiers the beacons of the system property "xinyu.beacons"
 * ("uuid:major:minor" entries separated by commas) that the region matches; none without the property.
 */
public class BeaconManager {
    private static BeaconManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BeaconParser> parsers = new ArrayList<>();
    private final List<BeaconConsumer> consumers = new ArrayList<>();
    private final List<RangeNotifier> notifiers = new ArrayList<>();
    private final List<Region> ranged = new ArrayList<>();
    private long scanPeriod = 1100;
    private long betweenScanPeriod;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            for (Region region : new ArrayList<>(ranged)) {
                List<Beacon> seen = new ArrayList<>();
                for (Beacon b : listed()) if (region.matches(b)) seen.add(b);
                for (RangeNotifier n : new ArrayList<>(notifiers)) {
                    n.didRangeBeaconsInRegion(seen, region);
                }
            }
            if (!ranged.isEmpty()) handler.postDelayed(this, scanPeriod + betweenScanPeriod);
        }
    };

    /** The beacons in range: each entry of "xinyu.beacons", with an address made from its major and minor. */
    private static List<Beacon> listed() {
        List<Beacon> out = new ArrayList<>();
        for (String entry : System.getProperty("xinyu.beacons", "").split(",")) {
            String[] id = entry.trim().split(":");
            if (id.length != 3) continue;
            int major = Integer.parseInt(id[1]), minor = Integer.parseInt(id[2]);
            String address = String.format("C4:BE:%02X:%02X:%02X:%02X", major >> 8 & 255, major & 255, minor >> 8 & 255, minor & 255);
            // The signal strength is fixed at -60 and the address is built from major and minor
            // here, where AltBeacon reports the measured RSSI and the device's real Bluetooth
            // address.
            out.add(new Beacon(id[0], id[1], id[2], address, -60));
        }
        return out;
    }

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) instance = new BeaconManager();
        return instance;
    }

    /**
     * Does nothing in this stub, whereas in AltBeacon it turns off the check that the app manifest
     * declares the library's scanning service.
     */
    public static void setsManifestCheckingDisabled(boolean disabled) {
    }

    public void setForegroundScanPeriod(long period) {
        scanPeriod = period;
    }

    public void setForegroundBetweenScanPeriod(long period) {
        betweenScanPeriod = period;
    }

    public List<BeaconParser> getBeaconParsers() {
        return parsers;
    }

    public void bind(final BeaconConsumer consumer) {
        if (consumers.contains(consumer)) return;
        consumers.add(consumer);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (consumers.contains(consumer)) consumer.onBeaconServiceConnect();
            }
        });
    }

    public void unbind(BeaconConsumer consumer) {
        consumers.remove(consumer);
        if (consumers.isEmpty()) {
            ranged.clear();
            handler.removeCallbacks(cycle);
        }
    }

    public void addRangeNotifier(RangeNotifier notifier) {
        if (notifier != null && !notifiers.contains(notifier)) notifiers.add(notifier);
    }

    public void removeAllRangeNotifiers() {
        notifiers.clear();
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        if (!ranged.contains(region)) ranged.add(region);
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scanPeriod);
    }

    public void stopRangingBeaconsInRegion(Region region) throws RemoteException {
        ranged.remove(region);
        if (ranged.isEmpty()) handler.removeCallbacks(cycle);
    }
}
