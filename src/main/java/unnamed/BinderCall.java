/*
 * A single no-argument call that returns its result as an Object.
 */
package unnamed;

public interface BinderCall {
    Object call();
}
