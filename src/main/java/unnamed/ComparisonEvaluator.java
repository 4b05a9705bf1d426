package unnamed;

import java.util.List;

public final class ComparisonEvaluator extends CommandHandler {

    public ComparisonEvaluator() {
        supportedCommands.add(CommandId.EQUALS);
        supportedCommands.add(CommandId.GREATER_THAN);
        supportedCommands.add(CommandId.GREATER_THAN_EQUALS);
        supportedCommands.add(CommandId.IDENTITY_EQUALS);
        supportedCommands.add(CommandId.IDENTITY_NOT_EQUALS);
        supportedCommands.add(CommandId.LESS_THAN);
        supportedCommands.add(CommandId.LESS_THAN_EQUALS);
        supportedCommands.add(CommandId.NOT_EQUALS);
    }

    @Override
    public final ScriptValue evaluate(String str, Interpreter interpreter, List values) {
        // Exactly two arguments are required; the check runs before either is resolved.
        ScriptUtils.checkExactArgCount(ScriptUtils.parseCommandId(str).name(), 2, values);
        // The first argument is held in rightSide and the second in leftSide, so the call sites
        // below swap them to keep operand order.
        ScriptValue rightSide = interpreter.resolve((ScriptValue) values.get(0));
        ScriptValue leftSide = interpreter.resolve((ScriptValue) values.get(1));
        boolean result;
        // Dispatches on the ordinal of the parsed command id
        switch (ScriptUtils.parseCommandId(str).ordinal()) {
            case 23:
                result = looseEquals(rightSide, leftSide);
                break;
            case 37:
                // Swapped operands: this case tests whether the second argument is less than the
                // first.
                result = isLessThan(leftSide, rightSide);
                break;
            case 38:
                result = isLessThanOrEqual(leftSide, rightSide);
                break;
            case 39:
                result = ScriptUtils.isEqualValue(rightSide, leftSide);
                break;
            case 40:
                result = !ScriptUtils.isEqualValue(rightSide, leftSide);
                break;
            case 42:
                result = isLessThan(rightSide, leftSide);
                break;
            case 43:
                result = isLessThanOrEqual(rightSide, leftSide);
                break;
            case 48:
                result = !looseEquals(rightSide, leftSide);
                break;
            default:
                rejectUnsupported(str);
                // rejectUnsupported is expected to throw; throw null only guarantees that the
                // switch never falls through.
                throw null;
        }
        return (result) ? ScriptValue.TRUE : ScriptValue.FALSE;
    }

    /**
     * Same-class values compare by kind; NaN never equals anything, and undefined/null equal each
     * other across classes.
     */
    public static boolean looseEquals(ScriptValue rightSide, ScriptValue leftSide) {
        if (rightSide.getClass().equals(leftSide.getClass())) {
            if ((rightSide instanceof UndefinedValue) || (rightSide instanceof NullValue)) {
                return true;
            }
            if (rightSide instanceof NumberValue) {
                return !Double.isNaN(rightSide.asNumber().doubleValue()) && !Double.isNaN(leftSide.asNumber().doubleValue())
                        && rightSide.asNumber().doubleValue() == leftSide.asNumber().doubleValue();
            }
            if (rightSide instanceof StringValue) {
                return rightSide.asString().equals(leftSide.asString());
            }
            if (rightSide instanceof BooleanValue) {
                return rightSide.asBoolean().equals(leftSide.asBoolean());
            }
            return rightSide == leftSide;
        }
        // Unless both sides are undefined or null, mixed types are coerced step by step: strings
        // against numbers become numbers, booleans become numbers, and objects become strings
        // before recursing.
        if (!(rightSide instanceof UndefinedValue) && !(rightSide instanceof NullValue) || !(leftSide instanceof UndefinedValue) && !(leftSide instanceof NullValue)) {
            if ((rightSide instanceof NumberValue) && (leftSide instanceof StringValue)) {
                return looseEquals(rightSide, new NumberValue(leftSide.asNumber()));
            }
            if ((rightSide instanceof StringValue) && (leftSide instanceof NumberValue)) {
                return looseEquals(new NumberValue(rightSide.asNumber()), leftSide);
            }
            if (rightSide instanceof BooleanValue) {
                return looseEquals(new NumberValue(rightSide.asNumber()), leftSide);
            }
            if (leftSide instanceof BooleanValue) {
                return looseEquals(rightSide, new NumberValue(leftSide.asNumber()));
            }
            if (((rightSide instanceof StringValue) || (rightSide instanceof NumberValue)) && (leftSide instanceof ObjectValue)) {
                return looseEquals(rightSide, new StringValue(leftSide.asString()));
            }
            if (!(rightSide instanceof ObjectValue) || !(leftSide instanceof StringValue) && !(leftSide instanceof NumberValue)) {
                return false;
            }
            return looseEquals(new StringValue(rightSide.asString()), leftSide);
        }
        // Reached only when both sides are undefined or null, in either mix.
        return true;
    }

    public static boolean isLessThan(ScriptValue rightSide, ScriptValue leftSide) {
        // Objects compare by their string form, so two objects order lexicographically.
        if (rightSide instanceof ObjectValue) {
            rightSide = new StringValue(rightSide.asString());
        }
        if (leftSide instanceof ObjectValue) {
            leftSide = new StringValue(leftSide.asString());
        }
        if ((rightSide instanceof StringValue) && (leftSide instanceof StringValue)) {
            return rightSide.asString().compareTo(leftSide.asString()) < 0;
        }
        double rightSideValue = rightSide.asNumber();
        double leftSideValue = leftSide.asNumber();
        // NaN on either side gives false; both zero gives false so that 0.0 and -0.0 are not
        // ordered by Double.compare.
        return !Double.isNaN(rightSideValue) && !Double.isNaN(leftSideValue) && !(rightSideValue == 0.0d && leftSideValue == 0.0d) && !(rightSideValue == 0.0d && leftSideValue == 0.0d) && Double.compare(rightSideValue, leftSideValue) < 0;
    }

    public static boolean isLessThanOrEqual(ScriptValue rightSide, ScriptValue leftSide) {
        if (rightSide instanceof ObjectValue) {
            rightSide = new StringValue(rightSide.asString());
        }
        if (leftSide instanceof ObjectValue) {
            leftSide = new StringValue(leftSide.asString());
        }
        if ((rightSide instanceof StringValue) && (leftSide instanceof StringValue)) {
            // Two strings: a <= b is computed as not (b < a).
            return !isLessThan(leftSide, rightSide);
        } else if (!Double.isNaN(rightSide.asNumber()) && !Double.isNaN(leftSide.asNumber())) {
            // Numbers compare only when neither is NaN; otherwise the result is false, so NaN <= x
            // never holds.
            return !isLessThan(leftSide, rightSide);
        } else return false;
    }
}
