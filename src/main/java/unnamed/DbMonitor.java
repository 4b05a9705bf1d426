/*
 * Pairs a warning-level database log with an error-level one.
 */
package unnamed;

import android.util.Log;

public class DbMonitor {
    public final DbLog log = new DbLog(Log.WARN);
    public final DbLog failureLog = new DbLog(Log.ERROR);
}
