/*
 * Keypad key "B": beep, vibration and sending as KeyButtonListener does.
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class BButtonListener extends KeyButtonListener {
    public BButtonListener(VirtualKeypad activity) {
        super(activity, "B");
    }
}
