/*
 * Holds elements in a growable list where null marks a hole. Reads of a hole, a negative index or
 * an index past the end give UNDEFINED.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** A script array; a null element is a hole. */
public class JsArray extends JsValue {
    private final List<JsValue> elements = new ArrayList<>();

    public JsValue get(int index) {
        return has(index) ? elements.get(index) : UNDEFINED;
    }

    public void set(int index, JsValue value) {
        // Pads with holes up to the index; e.g. set(3, v) on an empty array leaves 0 to 2 as
        // holes, giving size 4. A negative index skips the loop and List.set throws.
        while (elements.size() <= index) {
            elements.add(null);
        }
        elements.set(index, value);
    }

    public boolean has(int index) {
        return index >= 0 && index < elements.size() && elements.get(index) != null;
    }

    public int size() {
        return elements.size();
    }

    public Iterator<Integer> indices() {
        return IntStream.range(0, size()).iterator();
    }

    @Override
    public String stringValue() {
        // Holes, undefined and null become empty text, so [1, hole, null, 2] prints as "1,,,2".
        return elements.stream()
                .map(e -> e == null || e instanceof JsUndefined || e instanceof JsNull ? "" : e.stringValue())
                .collect(Collectors.joining(","));
    }
}
