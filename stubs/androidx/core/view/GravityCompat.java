// Stand-in for androidx's GravityCompat (the constants the code uses; the AndroidX
// widgets beside it are stand-ins too).
package androidx.core.view;

import android.view.Gravity;

public final class GravityCompat {
    public static final int START = Gravity.START;
    public static final int END = Gravity.END;
}
