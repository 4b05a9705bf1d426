/*
 * Keypad key "5": beep, vibration and sending as KeyButtonListener does.
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class FiveButtonListener extends KeyButtonListener {
    public FiveButtonListener(VirtualKeypad activity) {
        super(activity, "5");
    }
}
