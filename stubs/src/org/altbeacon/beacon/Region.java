// Stand-in for the AltBeacon library (org.altbeacon.beacon), written for this project.
package org.altbeacon.beacon;

/** A ranging region; null identifiers match every beacon. */
public class Region {
    private final String id1;
    private final String id2;
    private final String id3;

    public Region(String uniqueId, String id1, String id2, String id3) {
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
    }

    boolean matches(Beacon b) {
        return (id1 == null || id1.equalsIgnoreCase(b.getId1())) && (id2 == null || id2.equals(b.getId2()))
                && (id3 == null || id3.equals(b.getId3()));
    }
}
