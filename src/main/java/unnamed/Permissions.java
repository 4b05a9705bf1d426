/*
 * Static wrappers over the context's permission check and the activity's rationale query,
 * returning their results unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class Permissions {
    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
