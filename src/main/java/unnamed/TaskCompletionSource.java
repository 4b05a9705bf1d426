package unnamed;

/** A task that its owner completes. */
public class TaskCompletionSource extends Task {
    /**
     * The source is its own task, so a caller can hand out task and keep the setters.
     */
    public final Task task = this;

    public void setResult(Object result) {
        // Either setter throws if the task is already complete.
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }
}
