/*
 * Evaluates the eight comparison commands for the Interpreter. The constructor registers them in
 * the inherited supportedCommands, and evaluate checks for exactly two operands, resolves both,
 * and picks a static helper by the command found for commandId. Equality and inequality use
 * looseEquals, and the identity forms use ProtoParcelUtils.strictEquals. Every ordering form is
 * built from isLessThan or isLessThanOrEqual, with the operands swapped for the greater-than
 * cases. The result is returned as the shared JsValue.TRUE or JsValue.FALSE.
 */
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
    public final JsValue evaluate(String commandId, Interpreter interpreter, List values) {
        // Any operand count other than two is rejected here, before values.get(0) and
        // values.get(1) are read.
        ProtoParcelUtils.checkExactArgCount(ProtoParcelUtils.commandForId(commandId).name(), 2, values);
        // Both operands are resolved, left before right, so the helpers compare resolved values
        // rather than the raw list entries.
        JsValue left = interpreter.resolve((JsValue) values.get(0));
        JsValue right = interpreter.resolve((JsValue) values.get(1));
        boolean result;
        switch (ProtoParcelUtils.commandForId(commandId)) {
            case EQUALS:
                result = looseEquals(left, right);
                break;
            case GREATER_THAN:
                // left > right is right < left.
                result = isLessThan(right, left);
                break;
            case GREATER_THAN_EQUALS:
                // left >= right is evaluated as right <= left.
                result = isLessThanOrEqual(right, left);
                break;
            case IDENTITY_EQUALS:
                result = ProtoParcelUtils.strictEquals(left, right);
                break;
            case IDENTITY_NOT_EQUALS:
                result = !ProtoParcelUtils.strictEquals(left, right);
                break;
            case LESS_THAN:
                result = isLessThan(left, right);
                break;
            case LESS_THAN_EQUALS:
                result = isLessThanOrEqual(left, right);
                break;
            case NOT_EQUALS:
                result = !looseEquals(left, right);
                break;
            default:
                rejectUnsupported(commandId);
                throw null;
        }
        return (result) ? JsValue.TRUE : JsValue.FALSE;
    }

    /**
     * Values of the same class compare by value or by reference. For mixed classes an
     * undefined/null pair is equal. A boolean becomes a number, an identifier meeting a number
     * becomes a number, and a map meeting an identifier or number becomes an identifier through
     * stringValue. Each conversion recurses until both classes match or no rule applies.
     */
    public static boolean looseEquals(JsValue left, JsValue right) {
        if (left.getClass().equals(right.getClass())) {
            if ((left instanceof JsUndefined) || (left instanceof JsNull)) {
                return true;
            }
            if (left instanceof JsNumber) {
                // The == on doubles makes NaN unequal to everything, itself included, and makes
                // 0.0 equal to -0.0.
                return !Double.isNaN(left.numberValue().doubleValue()) && !Double.isNaN(right.numberValue().doubleValue())
                        && left.numberValue().doubleValue() == right.numberValue().doubleValue();
            }
            if (left instanceof JsIdentifier) {
                return left.stringValue().equals(right.stringValue());
            }
            if (left instanceof JsBoolean) {
                return left.booleanValue().equals(right.booleanValue());
            }
            // Maps and any other same-class values are equal only when they are the same object.
            return left == right;
        }
        // This is false only when both sides are undefined or null. Same-class pairs have already
        // returned, so falling through to the final return means one side is undefined and the
        // other null.
        if (!(left instanceof JsUndefined) && !(left instanceof JsNull) || !(right instanceof JsUndefined) && !(right instanceof JsNull)) {
            if ((left instanceof JsNumber) && (right instanceof JsIdentifier)) {
                return looseEquals(left, new JsNumber(right.numberValue()));
            }
            if ((left instanceof JsIdentifier) && (right instanceof JsNumber)) {
                return looseEquals(new JsNumber(left.numberValue()), right);
            }
            // Booleans are converted before maps are handled, so a boolean against a map first
            // becomes a number, and the recursion then turns the map into an identifier.
            if (left instanceof JsBoolean) {
                return looseEquals(new JsNumber(left.numberValue()), right);
            }
            if (right instanceof JsBoolean) {
                return looseEquals(left, new JsNumber(right.numberValue()));
            }
            if (((left instanceof JsIdentifier) || (left instanceof JsNumber)) && (right instanceof JsMap)) {
                return looseEquals(left, new JsIdentifier(right.stringValue()));
            }
            // Every pair not handled above ends here as unequal, for example a number against
            // undefined or null.
            if (!(left instanceof JsMap) || !(right instanceof JsIdentifier) && !(right instanceof JsNumber)) {
                return false;
            }
            return looseEquals(new JsIdentifier(left.stringValue()), right);
        }
        return true;
    }

    /**
     * Maps are first turned into identifiers. Two identifiers compare by String.compareTo, and any
     * other pair compares through numberValue.
     */
    public static boolean isLessThan(JsValue left, JsValue right) {
        if (left instanceof JsMap) {
            left = new JsIdentifier(left.stringValue());
        }
        if (right instanceof JsMap) {
            right = new JsIdentifier(right.stringValue());
        }
        if ((left instanceof JsIdentifier) && (right instanceof JsIdentifier)) {
            // This is a lexicographic comparison, so "10" < "9" is true because '1' sorts before
            // '9'.
            return left.stringValue().compareTo(right.stringValue()) < 0;
        }
        double leftValue = left.numberValue();
        double rightValue = right.numberValue();
        // Double.compare ranks -0.0 below 0.0, so the both-zero test is what makes -0.0 < 0.0
        // false. A NaN on either side also gives false.
        return !Double.isNaN(leftValue) && !Double.isNaN(rightValue) && !(leftValue == 0.0d && rightValue == 0.0d) && Double.compare(leftValue, rightValue) < 0;
    }

    /**
     * This is right < left negated, with maps converted first so the inner call sees identifiers.
     */
    public static boolean isLessThanOrEqual(JsValue left, JsValue right) {
        if (left instanceof JsMap) {
            left = new JsIdentifier(left.stringValue());
        }
        if (right instanceof JsMap) {
            right = new JsIdentifier(right.stringValue());
        }
        if ((left instanceof JsIdentifier) && (right instanceof JsIdentifier)) {
            return !isLessThan(right, left);
        } else if (!Double.isNaN(left.numberValue()) && !Double.isNaN(right.numberValue())) {
            return !isLessThan(right, left);
        } else return false;
    }
}
