package unnamed;

import android.content.pm.PackageManager;

/** A permission in, whether it was granted out. */
public final class PermissionRequestContract {
    /**
     * The input must be a single permission name; it is sent as a one-element array.
     */
    public String[] createRequest(Object permission) {
        return new String[] {(String) permission};
    }

    public Boolean parseResult(int[] grantResults) {
        // Only the first result counts. An empty array, as when the request is interrupted, means
        // denied.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
