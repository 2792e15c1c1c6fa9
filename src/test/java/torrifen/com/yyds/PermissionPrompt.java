/*
 * Plays the system's part once the activity has asked for permissions. It reads the last request
 * Robolectric recorded, grants those permissions in the shadow application when told to, and hands
 * the result to Activity's hidden dispatchRequestPermissionsResult in the Intent form the
 * framework uses.
 */
package torrifen.com.yyds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Answers the activity's last permission request as Android does: grants (or not), then delivers the result. */
final class PermissionPrompt {
    static void answer(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A new int array holds 0, which is PERMISSION_GRANTED, so only a denial needs filling in.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, data));
        // Idling runs the callbacks posted by the result before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
