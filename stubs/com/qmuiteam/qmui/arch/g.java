// Stand-in for QMUI's arch module initializer (not served by any registry here): only remembers the application.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class g {
    private static Application application;

    public static void d(Application app) {
        application = app;
    }
}
