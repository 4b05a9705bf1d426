/*
 * Lists the interpreter's operations and, when the class loads, fills a lookup from each ordinal
 * to its constant.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Script interpreter operations; a command's id is its ordinal. */
public enum Command {
    /**
     * Declaration order fixes the ids, e.g. ADD is 0 and AND is 1. Inserting or reordering a
     * constant shifts every id after it.
     */
    ADD, AND, APPLY, ASSIGN, BITWISE_AND, BITWISE_LEFT_SHIFT, BITWISE_NOT, BITWISE_OR,
    BITWISE_RIGHT_SHIFT, BITWISE_UNSIGNED_RIGHT_SHIFT, BITWISE_XOR, BLOCK, BREAK, CASE, CONST,
    CONTINUE, CONTROL, CREATE_ARRAY, CREATE_OBJECT, DEFAULT, DEFINE_FUNCTION, DIVIDE, DO,
    EQUALS, EXPRESSION_LIST, FOR_IN, FOR_IN_CONST, FOR_IN_LET, FOR_LET, FOR_OF, FOR_OF_CONST,
    FOR_OF_LET, FUNCTION_CALL, GET, GET_INDEX, GET_PROPERTY, GET_VARIABLE, GREATER_THAN,
    GREATER_THAN_EQUALS, IDENTITY_EQUALS, IDENTITY_NOT_EQUALS, IF, LESS_THAN, LESS_THAN_EQUALS,
    MODULUS, MULTIPLY, NEGATE, NOT, NOT_EQUALS;

    public static final Map<Integer, Command> BY_ID = new HashMap<>();

    static {
        for (Command command : values()) {
            // Ordinals are unique, so no entry is overwritten and BY_ID ends with exactly one
            // entry per constant.
            BY_ID.put(command.ordinal(), command);
        }
    }
}
