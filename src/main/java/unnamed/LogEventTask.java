/*
 * A background task that logs one measurement event. The constructor captures the event name,
 * origin, params bundle and two flags along with the owning MeasurementClient. dispatch hands
 * them, with a timestamp, to the owner's MeasurementService.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class LogEventTask extends BackgroundTask {
    public final MeasurementClient owner;
    public final Long timestampMillis;
    public final String eventName;
    public final String origin;
    public final Bundle params;
    public final boolean hasUserContext;
    public final boolean isInternal;

    public LogEventTask(MeasurementClient owner, Long timestampMillis, String eventName, String origin, Bundle params, boolean hasUserContext, boolean isInternal) {
        super(owner, true);
        this.owner = owner;
        this.timestampMillis = timestampMillis;
        this.eventName = eventName;
        this.origin = origin;
        this.params = params;
        this.hasUserContext = hasUserContext;
        this.isInternal = isInternal;
    }

    @Override
    public final void dispatch() {
        // A null timestampMillis falls back to the inherited creationTime field.
        long timestamp = timestampMillis == null ? creationTime : timestampMillis;
        MeasurementService service = owner.service;
        // The service is read from the owner at dispatch time, not at construction. If it is still
        // null, the call fails with a NullPointerException carrying "null reference".
        Objects.requireNonNull(service, "null reference");
        service.logEvent(this.eventName, this.origin, this.params, this.hasUserContext, this.isInternal, timestamp);
    }
}
