/*
 * Looks up script variables by name, with a separate presence check.
 */
package unnamed;

public interface Scope {
    boolean hasVariable(String name);

    JsValue getVariable(String name);
}
