/*
 * Holds the context given at construction in a final field.
 */
package unnamed;

import android.content.Context;

public class PackageManagerWrapper {
    public final Context context;

    public PackageManagerWrapper(Context context) {
        this.context = context;
    }
}
