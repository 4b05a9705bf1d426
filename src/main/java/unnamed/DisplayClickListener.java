/*
 * Routes display taps to the activity's startTransmission on the main thread, where view clicks
 * are delivered.
 */
package unnamed;

import android.view.View;

import com.dradetix.kp.activity.VirtualKeypad;

/** Tapping the display (re)connects to the panel. */
public final class DisplayClickListener implements View.OnClickListener {
    private final VirtualKeypad activity;

    public DisplayClickListener(VirtualKeypad activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each tap calls it again, even while a transmission is already current.
        activity.startTransmission();
    }
}
