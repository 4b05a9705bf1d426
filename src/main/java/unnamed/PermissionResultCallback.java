/*
 * Shows the keypad's notification permission dialog when the result is not granted; a granted
 * result does nothing.
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class PermissionResultCallback {
    private final VirtualKeypad activity;

    public PermissionResultCallback(VirtualKeypad activity) {
        this.activity = activity;
    }

    public void onActivityResult(Boolean granted) {
        if (!granted) {
            activity.showNotificationPermissionDialog();
        }
    }
}
