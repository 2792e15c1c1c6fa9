// Stand-in for a permission helper of the image-preview library (not served by any registry here).
package cc.shinichi.library.d;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

public final class i {
    private static int requests;

    /**
     * Runs onGranted when every permission is granted; otherwise requests them (reason is not shown)
     * and runs onGranted once the user's answer grants them all.
     */
    @SuppressWarnings("unchecked")
    public static void c(Activity activity, String reason, Runnable onGranted, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
                launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("cc.shinichi.library.d.i#" + requests++,
                        new ActivityResultContracts.RequestMultiplePermissions(), answer -> {
                            launcher[0].unregister();
                            if (!answer.isEmpty() && !answer.containsValue(false)) onGranted.run();
                        });
                launcher[0].launch(permissions);
                return;
            }
        }
        onGranted.run();
    }
}
