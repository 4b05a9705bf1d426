/*
 * Counts down a latch of one for success, failure or cancellation, so a waiter wakes on whichever
 * comes first; later calls change nothing.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/** Opens its latch on the task's first outcome. */
public class TaskWaiter implements SuccessListener, FailureListener, CanceledListener {
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public void onSuccess(Object result) {
        latch.countDown();
    }

    @Override
    public void onFailure(Exception exception) {
        latch.countDown();
    }

    @Override
    public void onCanceled() {
        latch.countDown();
    }
}
