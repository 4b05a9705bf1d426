/*
 * A key button listener that gives its superclass the key "*".
 */
package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

public final class StarButtonListener extends KeyButtonListener {
    public StarButtonListener(VirtualKeypad activity) {
        super(activity, "*");
    }
}
