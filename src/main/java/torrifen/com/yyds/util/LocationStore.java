package torrifen.com.yyds.util;

/**
 * Last location shown on the 附近 tab, as text; null until the first fix.
 */
public class LocationStore {
    public static String latitude;
    public static String longitude;
    public static String address;
    public static String altitude;
}
