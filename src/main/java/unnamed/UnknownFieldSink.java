/*
 * Records each field passed to storeField as a tag and a value, kept in two parallel lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Fields kept by tag, in the order read. */
public class UnknownFieldSink {
    public final List<Integer> tags = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();

    public static UnknownFieldSink create() {
        return new UnknownFieldSink();
    }

    /**
     * Entries with a duplicate tag are not merged, so index i of tags always matches index i of
     * values.
     */
    public void storeField(int tag, Object value) {
        tags.add(tag);
        values.add(value);
    }
}
