package unnamed;

import android.content.Context;
import android.os.Build;

public final class TestKeyPolicy {
    /** Test-key signatures are accepted only on builds signed with test keys. */
    public static boolean isAllowed(Context context) {
        // Build.TAGS can be null, so it is checked first.
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }
}
