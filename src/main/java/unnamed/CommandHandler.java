/*
 * Base for interpreter handlers. A subclass fills supportedCommands, which Interpreter.resolve
 * checks before it calls evaluate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandHandler {
    public final List<Command> supportedCommands = new ArrayList<>();

    public abstract JsValue evaluate(String commandId, Interpreter interpreter, List args);

    public void rejectUnsupported(String commandId) {
        throw new IllegalArgumentException("Command not supported: " + commandId);
    }
}
