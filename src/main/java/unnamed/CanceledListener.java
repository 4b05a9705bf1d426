/*
 * Callback with one no-argument method, run on cancellation.
 */
package unnamed;

public interface CanceledListener {
    void onCanceled();
}
