/*
 * A callable script value; subclasses run with the interpreter and the argument list.
 */
package unnamed;

import java.util.List;

public abstract class JsFunction extends JsValue {
    public abstract JsValue call(Interpreter interpreter, List args);
}
