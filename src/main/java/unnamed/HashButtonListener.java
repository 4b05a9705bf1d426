/*
 * Keypad key "#": beep, vibration and sending as KeyButtonListener does.
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class HashButtonListener extends KeyButtonListener {
    public HashButtonListener(VirtualKeypad activity) {
        super(activity, "#");
    }
}
