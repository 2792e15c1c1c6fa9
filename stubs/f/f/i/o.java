// Stand-in for RxHttp's HttpSender settings (not served by any registry here): keeps the client and debug flags.
package f.f.i;

import okhttp3.OkHttpClient;

public class o {
    private static OkHttpClient client;
    private static boolean debug;
    private static boolean logAll;

    public static void m(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void p(boolean debugMode, boolean logEverything) {
        debug = debugMode;
        logAll = logEverything;
    }
}
