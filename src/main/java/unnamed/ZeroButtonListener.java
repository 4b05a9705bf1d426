/*
 * Listener for the keypad's "0" key; the base class does the work.
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class ZeroButtonListener extends KeyButtonListener {
    public ZeroButtonListener(VirtualKeypad activity) {
        super(activity, "0");
    }
}
