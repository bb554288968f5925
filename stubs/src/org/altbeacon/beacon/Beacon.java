// Stand-in for the AltBeacon library (org.altbeacon.beacon), written for this project.
package org.altbeacon.beacon;

/** A ranged beacon, as BeaconManager reports it from the "xinyu.beacons" setting; equal when its identifiers are. */
public class Beacon {
    private final String id1;
    private final String id2;
    private final String id3;
    private final String bluetoothAddress;
    private final int rssi;

    Beacon(String id1, String id2, String id3, String bluetoothAddress, int rssi) {
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
        this.bluetoothAddress = bluetoothAddress;
        this.rssi = rssi;
    }

    public String getId1() { return id1; }
    public String getId2() { return id2; }
    public String getId3() { return id3; }
    public String getBluetoothAddress() { return bluetoothAddress; }
    public int getRssi() { return rssi; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Beacon)) return false;
        Beacon b = (Beacon) o;
        return id1.equalsIgnoreCase(b.id1) && id2.equals(b.id2) && id3.equals(b.id3);
    }

    @Override
    public int hashCode() {
        return (id1.toLowerCase() + ":" + id2 + ":" + id3).hashCode();
    }
}
