/*
 * Handles a selected navigation menu item and returns a boolean.
 */
package unnamed;

import android.view.MenuItem;

public interface NavigationItemListener {
    boolean onNavigationItemSelected(MenuItem item);
}
