/*
 * A key button listener that gives its superclass the key "6".
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class SixButtonListener extends KeyButtonListener {
    public SixButtonListener(VirtualKeypad activity) {
        super(activity, "6");
    }
}
