/*
 * An action that is flushed on demand and returns an object.
 */
package unnamed;

public interface PendingAction {
    Object flush();
}
