/*
 * Calls its delegate at most once and returns the cached result on every later get.
 */
package unnamed;

/** Gets its delegate's value once and keeps it. */
public class ValueWrapper implements SerializableWrapperBase {
    private final SerializableWrapperBase delegate;
    private boolean fetched;
    private Object value;

    public ValueWrapper(SerializableWrapperBase delegate) {
        this.delegate = delegate;
    }

    /**
     * The separate fetched flag means a null result is also cached. The synchronized method stops
     * two threads from both calling the delegate.
     */
    @Override
    public synchronized Object get() {
        if (!fetched) {
            value = delegate.get();
            fetched = true;
        }
        return value;
    }
}
