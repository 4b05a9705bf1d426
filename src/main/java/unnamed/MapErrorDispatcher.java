package unnamed;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MapErrorDispatcher implements PendingAction {
    public final EventDispatcher dispatcher;
    public final Map values;

    public MapErrorDispatcher(EventDispatcher dispatcher, Map values) {
        this.dispatcher = dispatcher;
        this.values = values;
    }

    @Override
    public final Object flush() {
        EventDispatcher dispatcher = this.dispatcher;
        Map values = this.values;
        Objects.requireNonNull(dispatcher);
        // Each key is passed to the error listener as the payload text and its value as the
        // listener's int argument; an empty map reports nothing, and a null Integer value throws
        // on unboxing.
        for (Map.Entry<String, Integer> entry : (Set<Map.Entry<String, Integer>>) values.entrySet()) {
            dispatcher.errorListener.onError(((Integer) entry.getValue()).intValue(), ErrorCode.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }
}
