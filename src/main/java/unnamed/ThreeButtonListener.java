/*
 * A key button listener that gives its superclass the key "3".
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class ThreeButtonListener extends KeyButtonListener {
    public ThreeButtonListener(VirtualKeypad activity) {
        super(activity, "3");
    }
}
