/*
 * Adapts a Callable to Runnable so that it can run on any thread or executor.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Completes the source with what the callable returns or throws. */
public class CallableRunnable implements Runnable {
    private final TaskCompletionSource source;
    private final Callable callable;

    public CallableRunnable(TaskCompletionSource source, Callable callable) {
        this.source = source;
        this.callable = callable;
    }

    @Override
    public void run() {
        Object result;
        try {
            result = callable.call();
        } catch (Exception e) {
            // The return keeps setResult from also running after a failure, so the source is
            // completed exactly once for any Exception. Errors that are not Exceptions leave run
            // uncaught.
            source.setException(e);
            return;
        }
        source.setResult(result);
    }
}
