package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The session's preferences; AdminName holds the selected account. */
public final class SessionPreferences {
    public final SharedPreferences preferences;

    public SessionPreferences(Context context) {
        // Private to this app; other code reaches the same file by the name "session".
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }
}
