/*
 * Callback given the task once it has completed.
 */
package unnamed;

public interface CompletionListener {
    void onComplete(Task task);
}
