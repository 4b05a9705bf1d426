/*
 * Immutable holder for one script entity: a type code plus optional string, number, boolean,
 * function name and arguments. Each has method reports presence by a null check.
 */
package unnamed;

import java.util.List;

/** A script entity: type 2 string, 3 number, 4 boolean, 5 function call. */
public class EntityProto {
    /**
     * The constructor accepts any combination of values; the type and the values that are set are
     * not cross-checked here.
     */
    private final int type;
    private final String stringValue;
    private final Double numberValue;
    private final Boolean booleanValue;
    private final String functionName;
    /**
     * Stored as given, not copied, so changes to the caller's list show through getArgumentsList.
     */
    private final List<EntityProto> arguments;

    public EntityProto(int type, String stringValue, Double numberValue, Boolean booleanValue,
            String functionName, List<EntityProto> arguments) {
        this.type = type;
        this.stringValue = stringValue;
        this.numberValue = numberValue;
        this.booleanValue = booleanValue;
        this.functionName = functionName;
        this.arguments = arguments;
    }

    public int getType() {
        return type;
    }

    public boolean hasStringValue() {
        return stringValue != null;
    }

    public String getStringValue() {
        return stringValue;
    }

    public boolean hasNumberValue() {
        return numberValue != null;
    }

    public Double getNumberValue() {
        return numberValue;
    }

    public boolean hasBooleanValue() {
        return booleanValue != null;
    }

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    /**
     * Has no matching has method; it returns null when built with null.
     */
    public List<EntityProto> getArgumentsList() {
        return arguments;
    }

    public String getFunctionName() {
        return functionName;
    }
}
