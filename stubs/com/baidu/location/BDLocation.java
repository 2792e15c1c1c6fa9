// Stand-in for Baidu's location fix (not served here): built from an Android Location.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float radius;
    private final float direction;
    private final String addrStr;

    BDLocation(double latitude, double longitude, double altitude, float radius, float direction, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.radius = radius;
        this.direction = direction;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 0 when the fix has no altitude. */
    public double getAltitude() {
        return altitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** Bearing in degrees. */
    public float getDirection() {
        return direction;
    }

    /** Address line 0 from Android's Geocoder, or null when there is none. */
    public String getAddrStr() {
        return addrStr;
    }
}
