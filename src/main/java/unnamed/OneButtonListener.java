/*
 * A key button listener that gives its superclass the key "1".
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class OneButtonListener extends KeyButtonListener {
    public OneButtonListener(VirtualKeypad activity) {
        super(activity, "1");
    }
}
