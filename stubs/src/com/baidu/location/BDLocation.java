// Stand-in for the Baidu Location SDK (com.baidu.location), written for this project.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

/** A location result. Without a fix the SDK convention is lat/lng 4.9E-324 and an error type. */
public class BDLocation implements Parcelable {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String city;
    private final String adCode;

    BDLocation(int locType, double latitude, double longitude, String addrStr, String city, String adCode) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.city = city;
        this.adCode = adCode;
    }

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getAddrStr() { return addrStr; }
    public String getCity() { return city; }
    public String getAdCode() { return adCode; }
    /**
     * These getters always return 0 in this stub, unlike the Baidu SDK, where getRadius gives the
     * accuracy radius in metres and getDirection gives the heading in degrees.
     */
    public float getRadius() { return 0f; }
    public float getDirection() { return 0f; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locType);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(addrStr);
        dest.writeString(city);
        dest.writeString(adCode);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in.readInt(), in.readDouble(), in.readDouble(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public BDLocation[] newArray(int size) { return new BDLocation[size]; }
    };
}
