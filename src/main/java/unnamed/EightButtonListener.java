/*
 * Keypad key "8": beep, vibration and sending as KeyButtonListener does.
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class EightButtonListener extends KeyButtonListener {
    public EightButtonListener(VirtualKeypad activity) {
        super(activity, "8");
    }
}
