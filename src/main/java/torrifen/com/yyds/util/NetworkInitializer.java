/*
 * Configures shared HTTP settings at startup, called from App.onCreate. An OkHttp client with a
 * cookie file and 10-second connect, read and write timeouts is passed to o.m, and a cache folder
 * is registered through e_2.h.
 */
package torrifen.com.yyds.util;

import android.app.Application;

import f.e_2;
import f.f.b.b_2;
import f.f.i.o;
import f.f.l.a;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class NetworkInitializer {

    static OkHttpClient client
            = new OkHttpClient.Builder()
                    .build();
    public static void init(Application application) {
        File cookieFile = new File(application.getExternalCacheDir(), "RxHttpCookie");
        a.c_2 sslParams = a.c();
        o.m(new OkHttpClient.Builder()
                .cookieJar(new f.f.e.a(cookieFile))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(sslParams.a, sslParams.b)
                .build());
        o.p(true, true);
        // Cache files go under RxHttpCache, beside the RxHttpCookie file, in the same external
        // cache directory.
        e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"), 100 * 1000, b_2.REQUEST_NETWORK_FAILED_READ_CACHE);
        e_2.j("time");
    }
}
