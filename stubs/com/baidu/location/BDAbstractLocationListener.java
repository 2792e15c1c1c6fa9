// Stand-in for Baidu's location callback (not served here).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /** Never called by the stand-in client; does nothing. */
    public void onReceiveLocString(String locString) {
    }
}
