/*
 * Keypad key "ENT": beep, vibration and sending as KeyButtonListener does.
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class EnterButtonListener extends KeyButtonListener {
    public EnterButtonListener(VirtualKeypad activity) {
        super(activity, "ENT");
    }
}
