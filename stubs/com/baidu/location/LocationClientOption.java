// Stand-in for Baidu's location request settings (not served here): only the scan span and the address switch take effect.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    // Switches the caller sets; Android's GPS provider offers nothing for them to change.
    public boolean openGps;
    public boolean isNeedAptag;
    public boolean isNeedAptagd;
    public boolean isNeedRegular;
    public boolean isNeedPoiRegion;
    public boolean location_change_notify;

    int scanSpan;
    boolean needAddress;

    /** Interval between fixes in ms; 0 or less gives a single fix after start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether fixes carry an address from Android's Geocoder. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Coordinates are passed on as Android gives them; none are converted. */
    public void setCoorType(String coorType) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedAltitude(boolean needAltitude) {
    }

    public void setNeedDeviceDirect(boolean needDirection) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void setIsNeedLocationDescribe(boolean needDescription) {
    }
}
