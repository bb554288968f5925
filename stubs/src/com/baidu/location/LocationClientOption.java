// Stand-in for the Baidu Location SDK (com.baidu.location), written for this project.
package com.baidu.location;

/** Request settings; the stand-in's result does not depend on them, so they are not kept. */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }
}
