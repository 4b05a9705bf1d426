/*
 * Wraps the context's application context, not the given context itself, in a new package manager
 * wrapper.
 */
package unnamed;

import android.content.Context;

public final class AppOpsProvider {
    public static PackageManagerWrapper forContext(Context context) {
        return new PackageManagerWrapper(context.getApplicationContext());
    }
}
