/*
 * Forwards a toolbar to the wrapped activity's setActionBar, which makes it that activity's
 * platform action bar.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toolbar;

public final class ActivityDelegate {
    private final Activity activity;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void setSupportToolbar(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
