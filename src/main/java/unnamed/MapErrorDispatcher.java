/*
 * On flush, each map entry reports one INVALID_PAYLOD error to the dispatcher's error listener,
 * passing the entry's Integer value and String key, and then null is returned.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class MapErrorDispatcher implements PendingAction {
    public final EventDispatcher dispatcher;
    public final Map<String, Integer> values;

    public MapErrorDispatcher(EventDispatcher dispatcher, Map<String, Integer> values) {
        this.dispatcher = dispatcher;
        this.values = values;
    }

    @Override
    public final Object flush() {
        // A null dispatcher fails here, before any entry is reported.
        Objects.requireNonNull(dispatcher);
        for (Map.Entry<String, Integer> entry : values.entrySet()) {
            dispatcher.errorListener.onError(entry.getValue(), ErrorCode.INVALID_PAYLOD, entry.getKey());
        }
        return null;
    }
}
