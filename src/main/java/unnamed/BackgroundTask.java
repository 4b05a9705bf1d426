/*
 * Base for a task bound to a MeasurementClient. It stamps its creation time in epoch milliseconds
 * at construction and leaves dispatch to subclasses.
 */
package unnamed;

public abstract class BackgroundTask {
    public final MeasurementClient client;
    public final boolean reportErrors;
    public final long creationTime;

    public BackgroundTask(MeasurementClient client, boolean reportErrors) {
        this.client = client;
        this.reportErrors = reportErrors;
        this.creationTime = System.currentTimeMillis();
    }

    public abstract void dispatch();
}
