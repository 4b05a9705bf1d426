/*
 * A key button listener that gives its superclass the key "9".
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class NineButtonListener extends KeyButtonListener {
    public NineButtonListener(VirtualKeypad activity) {
        super(activity, "9");
    }
}
