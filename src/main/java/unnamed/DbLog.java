/*
 * Formats messages as text and writes them under the "Database" tag at the priority fixed at
 * construction.
 */
package unnamed;

import android.util.Log;

/** Writes database messages to the system log at one priority. */
public class DbLog {
    public static final String TAG = "Database";
    private final int priority;

    public DbLog(int priority) {
        this.priority = priority;
    }

    public void error(String message, Object first, Object second) {
        // Values are joined by string concatenation, so null prints as "null". For example,
        // error("x", 1, 2) logs "x: 1, 2".
        Log.println(priority, TAG, message + ": " + first + ", " + second);
    }

    public void message(String message) {
        Log.println(priority, TAG, message);
    }

    public void report(String message, Object value) {
        Log.println(priority, TAG, message + ": " + value);
    }
}
