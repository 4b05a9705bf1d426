/*
 * Keypad key "4": beep, vibration and sending as KeyButtonListener does.
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class FourButtonListener extends KeyButtonListener {
    public FourButtonListener(VirtualKeypad activity) {
        super(activity, "4");
    }
}
