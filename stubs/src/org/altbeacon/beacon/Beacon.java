// Stand-in for the AltBeacon library (org.altbeacon.beacon), written for this project.
package org.altbeacon.beacon;

/** A ranged beacon; the stand-in never finds any. */
public class Beacon {
    private String id1;
    private String id2;
    private String id3;
    private String bluetoothAddress;
    private int rssi;

    public String getId1() { return id1; }
    public String getId2() { return id2; }
    public String getId3() { return id3; }
    public String getBluetoothAddress() { return bluetoothAddress; }
    public int getRssi() { return rssi; }
}
