package unnamed;

/** Supplies a value. */
public interface SerializableWrapperBase {
    Object get();
}
