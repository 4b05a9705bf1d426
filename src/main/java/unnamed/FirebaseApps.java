/*
 * Creates a single default instance when the class loads and returns it from getDefault.
 */
package unnamed;

/** The default messaging app. */
public final class FirebaseApps {
    private static final FirebaseApps DEFAULT = new FirebaseApps();

    public static FirebaseApps getDefault() {
        return DEFAULT;
    }
}
