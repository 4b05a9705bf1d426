/*
 * Resolves a script function call by passing it to the first registered handler whose supported
 * commands include the call's command. Named variables are kept in a map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Interpreter {
    private final List<CommandHandler> handlers = new ArrayList<>();
    private final Map<String, JsValue> variables = new HashMap<>();

    public Interpreter() {
        // Registration order decides which handler wins when two support the same command; only
        // the comparison handler is registered.
        handlers.add(new ComparisonEvaluator());
        // Seeds runtime.counter with 0 so a read finds a number rather than UNDEFINED.
        setVariable("runtime.counter", new JsNumber(0.0));
    }

    /** Evaluates a function call through the handler of its command; other values stay as they are. */
    public JsValue resolve(JsValue value) {
        if (!(value instanceof JsFunctionCall call)) {
            return value;
        }
        Command command = ProtoParcelUtils.commandForId(call.name);
        for (CommandHandler handler : handlers) {
            if (handler.supportedCommands.contains(command)) {
                return handler.evaluate(call.name, this, call.args);
            }
        }
        // Also reached if commandForId gives null, since no handler's list matches then.
        throw new IllegalArgumentException("No handler for command " + command);
    }

    public JsValue getVariable(String name) {
        // Unknown names read as UNDEFINED rather than null.
        return variables.getOrDefault(name, JsValue.UNDEFINED);
    }

    public void setVariable(String name, JsValue value) {
        variables.put(name, value);
    }
}
