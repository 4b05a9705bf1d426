/*
 * A callback that receives a lifecycle state when it changes.
 */
package unnamed;

public interface LifecycleObserver {
    void onStateChanged(LifecycleState state);
}
