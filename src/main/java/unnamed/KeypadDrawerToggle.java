/*
 * A drawer toggle for the keypad screen that also keeps the keypad activity. The drawer, toolbar
 * and open and close descriptions go straight to the superclass constructor.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dradetix.kp.activity.VirtualKeypad;

/** The keypad screen's drawer toggle. */
public final class KeypadDrawerToggle extends DrawerToggle {
    public final VirtualKeypad keypad;

    public KeypadDrawerToggle(Activity activity, VirtualKeypad keypad, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        super(activity, drawerLayout, toolbar, openDescription, closeDescription);
        this.keypad = keypad;
    }
}
