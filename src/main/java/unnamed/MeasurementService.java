/*
 * Logs a named event with its origin, parameters, two flags and a millisecond timestamp.
 */
package unnamed;

import android.os.Bundle;

public interface MeasurementService {
    void logEvent(String eventName, String origin, Bundle params, boolean hasUserContext, boolean isInternal, long timestampMillis);
}
