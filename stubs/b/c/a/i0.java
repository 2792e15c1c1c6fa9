// Stand-in for XXPermissions (not served by any registry here): asks for runtime permissions and reports the outcome.
package b.c.a;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class i0 {
    private static int requests;
    private final Activity activity;
    private final List<String> asked = new ArrayList<>();

    private i0(Activity activity) {
        this.activity = activity;
    }

    public static i0 o(Activity activity) {
        return new i0(activity);
    }

    /** Adds a permission to ask for. */
    public i0 h(String permission) {
        if (!asked.contains(permission)) asked.add(permission);
        return this;
    }

    /**
     * Calls back at once when everything is granted; otherwise requests the missing permissions and,
     * once the user has answered, checks again and calls back with what is granted then.
     */
    @SuppressWarnings("unchecked")
    public void k(j callback) {
        List<String> missing = new ArrayList<>();
        for (String p : asked) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            callback.a(new ArrayList<>(asked), true);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("b.c.a.i0#" + requests++,
                new ActivityResultContracts.RequestMultiplePermissions(), answer -> {
            launcher[0].unregister();
            List<String> granted = new ArrayList<>();
            for (String p : asked) {
                if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) granted.add(p);
            }
            callback.a(granted, granted.size() == asked.size());
        });
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
