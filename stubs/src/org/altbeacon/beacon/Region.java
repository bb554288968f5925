// Stand-in for the AltBeacon library (org.altbeacon.beacon), written for this project.
package org.altbeacon.beacon;

/** A ranging region; null identifiers match every beacon. */
public class Region {
    public Region(String uniqueId, String id1, String id2, String id3) {
    }
}
