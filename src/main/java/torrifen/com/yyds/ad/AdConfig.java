package torrifen.com.yyds.ad;

/**
 * Ad settings: adSkipped turns every ad off, adType 2 also preloads a full-screen ad, mediaKey is
 * the app key handed to the analytics SDK.
 */
public class AdConfig {
    public static boolean adSkipped = false;
    public static int adType = 1;
    public static String mediaKey = "";
}
