package unnamed;

import java.util.List;

/** A call of the command whose id is name; the interpreter resolves it. */
public class JsFunctionCall extends JsValue {
    public final String name;
    /**
     * Passed unchanged to the handler's evaluate.
     */
    public final List args;

    public JsFunctionCall(String name, List args) {
        this.name = name;
        this.args = args;
    }
}
