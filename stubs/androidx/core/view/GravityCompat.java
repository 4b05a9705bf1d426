// Stand-in for androidx's GravityCompat (Google's repository is not reachable here).
package androidx.core.view;

import android.view.Gravity;

public final class GravityCompat {
    public static final int END = Gravity.END;
}
