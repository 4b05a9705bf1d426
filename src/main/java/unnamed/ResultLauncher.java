/*
 * Starts a request with an input object and an options object.
 */
package unnamed;

public interface ResultLauncher {
    void launch(Object input, Object options);
}
