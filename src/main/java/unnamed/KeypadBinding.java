/*
 * Holds the views of the keypad layout in final fields: two drawer layouts, the app bar, the
 * settings and user drawer bindings, and two navigation views. The constructor only stores what it
 * is given, so callers must pass views they have already found.
 */
package unnamed;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/** The views of R.layout.keypad. */
public final class KeypadBinding {
    public final DrawerLayout root;
    public final AppBarBinding appBar;
    public final DrawerLayout drawerLayout;
    public final SettingsDrawerBinding navSetting;
    public final UserDrawerBinding navUser;
    public final NavigationView navView;
    public final NavigationView navViewTwo;

    public KeypadBinding(DrawerLayout root, AppBarBinding appBar, DrawerLayout drawerLayout, SettingsDrawerBinding navSetting,
            UserDrawerBinding navUser, NavigationView navView, NavigationView navViewTwo) {
        this.root = root;
        this.appBar = appBar;
        this.drawerLayout = drawerLayout;
        this.navSetting = navSetting;
        this.navUser = navUser;
        this.navView = navView;
        this.navViewTwo = navViewTwo;
    }
}
