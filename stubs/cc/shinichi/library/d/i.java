// Stand-in for a permission helper of the image-preview library (not served by any registry here).
package cc.shinichi.library.d;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class i {
    private static final int REQUEST_CODE = 1027;

    /** Runs onGranted when every permission is granted; otherwise requests them (reason is not shown). */
    public static void c(Activity activity, String reason, Runnable onGranted, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }
        onGranted.run();
    }
}
