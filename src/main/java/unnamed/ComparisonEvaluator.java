package unnamed;

import java.util.List;

public final class ComparisonEvaluator extends CommandHandler {

    public ComparisonEvaluator() {
        supportedCommands.add(Command.EQUALS);
        supportedCommands.add(Command.GREATER_THAN);
        supportedCommands.add(Command.GREATER_THAN_EQUALS);
        supportedCommands.add(Command.IDENTITY_EQUALS);
        supportedCommands.add(Command.IDENTITY_NOT_EQUALS);
        supportedCommands.add(Command.LESS_THAN);
        supportedCommands.add(Command.LESS_THAN_EQUALS);
        supportedCommands.add(Command.NOT_EQUALS);
    }

    @Override
    public final JsValue evaluate(String str, Interpreter interpreter, List values) {
        // Exactly two arguments are required; the check runs before either is resolved.
        ProtoParcelUtils.checkExactArgCount(ProtoParcelUtils.commandForId(str).name(), 2, values);
        // The first argument is held in rightSide and the second in leftSide, so the call sites
        // below swap them to keep operand order.
        JsValue rightSide = interpreter.resolve((JsValue) values.get(0));
        JsValue leftSide = interpreter.resolve((JsValue) values.get(1));
        boolean result;
        // Dispatches on the ordinal of the parsed command id
        switch (ProtoParcelUtils.commandForId(str).ordinal()) {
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
                result = ProtoParcelUtils.writeToStringBuilder(rightSide, leftSide);
                break;
            case 40:
                result = !ProtoParcelUtils.writeToStringBuilder(rightSide, leftSide);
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
        return (result) ? JsValue.TRUE : JsValue.FALSE;
    }

    /**
     * Same-class values compare by kind; NaN never equals anything, and undefined/null equal each
     * other across classes.
     */
    public static boolean looseEquals(JsValue rightSide, JsValue leftSide) {
        if (rightSide.getClass().equals(leftSide.getClass())) {
            if ((rightSide instanceof JsUndefined) || (rightSide instanceof JsNull)) {
                return true;
            }
            if (rightSide instanceof JsNumber) {
                return !Double.isNaN(rightSide.numberValue().doubleValue()) && !Double.isNaN(leftSide.numberValue().doubleValue())
                        && rightSide.numberValue().doubleValue() == leftSide.numberValue().doubleValue();
            }
            if (rightSide instanceof JsIdentifier) {
                return rightSide.stringValue().equals(leftSide.stringValue());
            }
            if (rightSide instanceof JsBoolean) {
                return rightSide.booleanValue().equals(leftSide.booleanValue());
            }
            return rightSide == leftSide;
        }
        // Unless both sides are undefined or null, mixed types are coerced step by step: strings
        // against numbers become numbers, booleans become numbers, and objects become strings
        // before recursing.
        if (!(rightSide instanceof JsUndefined) && !(rightSide instanceof JsNull) || !(leftSide instanceof JsUndefined) && !(leftSide instanceof JsNull)) {
            if ((rightSide instanceof JsNumber) && (leftSide instanceof JsIdentifier)) {
                return looseEquals(rightSide, new JsNumber(leftSide.numberValue()));
            }
            if ((rightSide instanceof JsIdentifier) && (leftSide instanceof JsNumber)) {
                return looseEquals(new JsNumber(rightSide.numberValue()), leftSide);
            }
            if (rightSide instanceof JsBoolean) {
                return looseEquals(new JsNumber(rightSide.numberValue()), leftSide);
            }
            if (leftSide instanceof JsBoolean) {
                return looseEquals(rightSide, new JsNumber(leftSide.numberValue()));
            }
            if (((rightSide instanceof JsIdentifier) || (rightSide instanceof JsNumber)) && (leftSide instanceof JsMap)) {
                return looseEquals(rightSide, new JsIdentifier(leftSide.stringValue()));
            }
            if (!(rightSide instanceof JsMap) || !(leftSide instanceof JsIdentifier) && !(leftSide instanceof JsNumber)) {
                return false;
            }
            return looseEquals(new JsIdentifier(rightSide.stringValue()), leftSide);
        }
        // Reached only when both sides are undefined or null, in either mix.
        return true;
    }

    public static boolean isLessThan(JsValue rightSide, JsValue leftSide) {
        // Objects compare by their string form, so two objects order lexicographically.
        if (rightSide instanceof JsMap) {
            rightSide = new JsIdentifier(rightSide.stringValue());
        }
        if (leftSide instanceof JsMap) {
            leftSide = new JsIdentifier(leftSide.stringValue());
        }
        if ((rightSide instanceof JsIdentifier) && (leftSide instanceof JsIdentifier)) {
            return rightSide.stringValue().compareTo(leftSide.stringValue()) < 0;
        }
        double rightSideValue = rightSide.numberValue();
        double leftSideValue = leftSide.numberValue();
        // NaN on either side gives false; both zero gives false so that 0.0 and -0.0 are not
        // ordered by Double.compare.
        return !Double.isNaN(rightSideValue) && !Double.isNaN(leftSideValue) && !(rightSideValue == 0.0d && leftSideValue == 0.0d) && !(rightSideValue == 0.0d && leftSideValue == 0.0d) && Double.compare(rightSideValue, leftSideValue) < 0;
    }

    public static boolean isLessThanOrEqual(JsValue rightSide, JsValue leftSide) {
        if (rightSide instanceof JsMap) {
            rightSide = new JsIdentifier(rightSide.stringValue());
        }
        if (leftSide instanceof JsMap) {
            leftSide = new JsIdentifier(leftSide.stringValue());
        }
        if ((rightSide instanceof JsIdentifier) && (leftSide instanceof JsIdentifier)) {
            // Two strings: a <= b is computed as not (b < a).
            return !isLessThan(leftSide, rightSide);
        } else if (!Double.isNaN(rightSide.numberValue()) && !Double.isNaN(leftSide.numberValue())) {
            // Numbers compare only when neither is NaN; otherwise the result is false, so NaN <= x
            // never holds.
            return !isLessThan(leftSide, rightSide);
        } else return false;
    }
}
