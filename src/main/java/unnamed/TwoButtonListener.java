/*
 * Listener for the keypad's "2" key; the base class does the work.
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class TwoButtonListener extends KeyButtonListener {
    public TwoButtonListener(VirtualKeypad activity) {
        super(activity, "2");
    }
}
