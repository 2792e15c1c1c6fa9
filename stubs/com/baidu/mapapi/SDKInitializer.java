// Stand-in for Baidu's map SDK initializer (not served here): keeps the application context for the place search.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    private SDKInitializer() {
    }

    /** Nothing leaves the device here, so there is no consent to record. */
    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Coordinates are passed on as Android's location services give them; none are converted. */
    public static void setCoordType(CoordType type) {
    }

    /** The context given to initialize, or null before it. PoiSearch.newInstance() needs it. */
    public static Context getContext() {
        return context;
    }
}
