/*
 * Keeps the current state, starting at INITIALIZED, and notifies each observer on every moveTo
 * call, even if the state is unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ComponentLifecycle {
    private final List<LifecycleObserver> observers = new ArrayList<>();
    private LifecycleState state = LifecycleState.INITIALIZED;

    public LifecycleState getCurrentState() {
        return state;
    }

    public void addObserver(LifecycleObserver observer) {
        observers.add(observer);
    }

    public void moveTo(LifecycleState newState) {
        state = newState;
        // Iterates a copy so an observer may add observers while being notified. Observers added
        // then are first told at the next move.
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(newState);
        }
    }
}
