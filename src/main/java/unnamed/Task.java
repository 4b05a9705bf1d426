/*
 * Holds a completion flag, a result and an exception under the object's lock. complete may run
 * only once, and it hands every queued listener to its executor. Listeners added after completion
 * are executed at once. Success and failure listeners are queued the same way, and each one checks
 * the outcome when it runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The outcome of work that may still run; listeners run once it is complete. */
public class Task {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        // A completed task with a null exception counts as a success, even if its result is null.
        return complete && exception == null;
    }

    /** Nothing here cancels a task, so it never is. */
    public boolean isCanceled() {
        return false;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task addOnSuccessListener(Executor executor, SuccessListener listener) {
        return whenComplete(executor, () -> {
            if (isSuccessful()) {
                listener.onSuccess(getResult());
            }
        });
    }

    public Task addOnFailureListener(Executor executor, FailureListener listener) {
        return whenComplete(executor, () -> {
            if (!isSuccessful()) {
                listener.onFailure(getException());
            }
        });
    }

    /** Kept for callers that wait on any outcome; it never runs (see isCanceled). */
    public Task addOnCanceledListener(Executor executor, CanceledListener listener) {
        return this;
    }

    public Task addListener(CompletionListener listener) {
        // Runs on the thread that calls complete, or on the thread that calls addListener if the
        // task is already complete.
        return whenComplete(TaskExecutors.EXECUTOR, () -> listener.onComplete(this));
    }

    private Task whenComplete(Executor executor, Runnable action) {
        synchronized (this) {
            if (!complete) {
                pending.add(() -> executor.execute(action));
                return this;
            }
        }
        // Runs outside the lock, so listener code never runs while holding it.
        executor.execute(action);
        return this;
    }

    protected void complete(Object result, Exception exception) {
        List<Runnable> listeners;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            listeners = new ArrayList<>(pending);
            pending.clear();
        }
        // The listeners are copied and run after the lock is released, in the order they were
        // added.
        listeners.forEach(Runnable::run);
    }
}
