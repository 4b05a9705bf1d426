/*
 * Keypad key "A": beep, vibration and sending as KeyButtonListener does.
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class AButtonListener extends KeyButtonListener {
    public AButtonListener(VirtualKeypad activity) {
        super(activity, "A");
    }
}
