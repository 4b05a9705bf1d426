/*
 * Hides the soft keyboard by asking the system input method manager to close it for the view's
 * window.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = activity.getSystemService(InputMethodManager.class);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
