/*
 * Stores the token from a successful task under id in the FBToken preferences, which apply writes
 * in the background. On failure it logs a warning with the exception.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.dradetix.kp.activity.VirtualKeypad;

/** Keeps a fetched messaging token in the FBToken preferences under id. */
public final class TokenListener implements CompletionListener {
    private final VirtualKeypad activity;

    public TokenListener(VirtualKeypad activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            activity.getSharedPreferences("FBToken", Context.MODE_PRIVATE).edit().putString("id", (String) task.getResult()).apply();
        } else {
            Log.w("TokenListener", "Fetching the messaging token failed", task.getException());
        }
    }
}
