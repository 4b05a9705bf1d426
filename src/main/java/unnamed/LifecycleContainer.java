/*
 * Pairs a component lifecycle with a mutable list of its observers, which starts empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LifecycleContainer {
    public final ComponentLifecycle lifecycle;
    public final List<LifecycleObserver> observers = new ArrayList<>();

    public LifecycleContainer(ComponentLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
