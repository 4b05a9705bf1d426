/*
 * Walks an array from index 0 up to its size; each next reads the element at the current index and
 * then advances.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates an array's values, holes as undefined. */
public class JsArrayIterator implements Iterator<JsValue> {
    private final JsArray array;
    private int index;

    public JsArrayIterator(JsArray array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        // The size is read on each check, so elements appended during iteration are visited too.
        return index < array.size();
    }

    @Override
    public JsValue next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return array.get(index++);
    }
}
