// Stand-in for the AltBeacon library (org.altbeacon.beacon), written for this project.
package org.altbeacon.beacon;

/** A beacon layout; nothing is scanned here, so the layout is not parsed. */
public class BeaconParser {
    public BeaconParser setBeaconLayout(String layout) {
        return this;
    }
}
