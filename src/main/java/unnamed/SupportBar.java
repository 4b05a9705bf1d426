/*
 * Wraps a platform action bar so that callers can only switch its title on or off.
 */
package unnamed;

import android.app.ActionBar;

public final class SupportBar {
    private final ActionBar actionBar;

    public SupportBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows or hides the title. */
    public void setDisplayOption(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }
}
