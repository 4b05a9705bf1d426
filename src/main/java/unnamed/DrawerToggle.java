/*
 * Keeps the toolbar's navigation button in step with the start drawer. syncState sets the icon, a
 * content description for the action the next tap will take, and a click listener that toggles the
 * drawer. The drawer callbacks call syncState again after each open or close, and a close first
 * passes the drawer to KeyboardUtils.hideKeyboard.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dradetix.kp.R;

/** The toolbar's navigation button: it opens and closes the account drawer. */
public class DrawerToggle implements DrawerLayout.DrawerListener {
    public final Activity activity;
    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    public final int openDescription;
    public final int closeDescription;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    public void syncState() {
        toolbar.setNavigationIcon(R.drawable.ic_drawer);
        // The description names the next action: closeDescription while open, openDescription
        // while closed. Both are string resource ids.
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(Gravity.START) ? closeDescription : openDescription);
        toolbar.setNavigationOnClickListener(view -> {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
            // Syncs at once after the request; onDrawerOpened and onDrawerClosed sync again when
            // the drawer finishes moving.
            syncState();
        });
    }

    @Override
    public void onDrawerOpened(View drawer) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawer) {
        // Runs before the resync, with the drawer view that has just closed.
        KeyboardUtils.hideKeyboard(activity, drawer);
        syncState();
    }
}
