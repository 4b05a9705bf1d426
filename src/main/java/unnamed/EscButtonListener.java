/*
 * Keypad key "ESC": beep, vibration and sending as KeyButtonListener does.
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class EscButtonListener extends KeyButtonListener {
    public EscButtonListener(VirtualKeypad activity) {
        super(activity, "ESC");
    }
}
