/*
 * A key button listener that gives its superclass the key "7".
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class SevenButtonListener extends KeyButtonListener {
    public SevenButtonListener(VirtualKeypad activity) {
        super(activity, "7");
    }
}
