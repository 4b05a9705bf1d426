/*
 * Exercises the script interpreter's comparison commands, conversion between Java objects, entity
 * records and script values, and the array and call helpers in ProtoParcelUtils. Comparison calls
 * are JsFunctionCall values whose id is the decimal ordinal of a Command. Each is resolved through
 * the shared interpreter field, which also holds the instruction counter that incrementCounter
 * advances. JUnit 4 builds a new test instance for each test method, so every test starts with a
 * fresh interpreter and counter.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;

public class ScriptTest {
    /**
     * One interpreter per test instance, so the counter starts over in each test: the first
     * incrementCounter call returns 1.
     */
    private final Interpreter interpreter = new Interpreter();

    private static JsValue num(double value) {
        return new JsNumber(value);
    }

    /**
     * Builds a JsIdentifier, which these tests use as the string operand, so " 1 " or "1e3" is
     * text to be converted by the comparisons.
     */
    private static JsValue str(String text) {
        return new JsIdentifier(text);
    }

    /**
     * Adapts a lambda to JsFunction; the raw argument list goes straight to the lambda and the
     * interpreter argument is ignored.
     */
    private static JsFunction fn(Function<List<JsValue>, JsValue> body) {
        return new JsFunction() {
            @Override
            public JsValue call(Interpreter interpreter, List args) {
                return body.apply(args);
            }
        };
    }

    /**
     * The call id is the command's ordinal as text, so it follows the enum's declaration order;
     * the result is read through booleanValue.
     */
    private boolean check(Command command, JsValue first, JsValue second) {
        String id = String.valueOf(command.ordinal());
        return interpreter.resolve(new JsFunctionCall(id, List.of(first, second))).booleanValue();
    }

    @Test
    public void interpreterResolvesNestedComparisonCalls() {
        // An operand may itself be a call: the inner call with id 42 on 1 and 2 resolves first,
        // and the outer call with id 23 compares its TRUE result with TRUE.
        JsValue lessThan = new JsFunctionCall("42", List.of(num(1), num(2)));
        assertSame(JsValue.TRUE, interpreter.resolve(new JsFunctionCall("23", List.of(lessThan, JsValue.TRUE))));
        JsValue plain = str("a");
        // A value that is not a call resolves to the very same instance.
        assertSame(plain, interpreter.resolve(plain));
    }

    @Test
    public void equalityLooseAndStrictAcrossKindsAndNaN() {
        JsMap map = new JsMap();
        // Loose equality converts before comparing: " 1 " becomes 1 despite the spaces, TRUE
        // becomes 1, a map becomes "[object Object]", and null equals undefined but not 0.
        assertTrue(check(Command.EQUALS, num(1), str(" 1 ")));
        assertTrue(check(Command.EQUALS, JsValue.TRUE, num(1)));
        assertTrue(check(Command.EQUALS, JsValue.NULL, JsValue.UNDEFINED));
        assertTrue(check(Command.EQUALS, map, str("[object Object]")));
        assertFalse(check(Command.EQUALS, JsValue.NULL, num(0)));
        // NaN equals nothing, not even itself, which is why the strict not-equal check on two NaNs
        // holds.
        assertFalse(check(Command.EQUALS, num(Double.NaN), num(Double.NaN)));
        // "1e3" reads as 1000, so it differs from 999.
        assertTrue(check(Command.NOT_EQUALS, str("1e3"), num(999)));
        // Strict equality does not convert kinds; identifiers with equal text match, but maps
        // match only when they are the same instance.
        assertFalse(check(Command.IDENTITY_EQUALS, num(1), str("1")));
        assertTrue(check(Command.IDENTITY_EQUALS, str("a"), str("a")));
        assertTrue(check(Command.IDENTITY_EQUALS, map, map));
        assertFalse(check(Command.IDENTITY_EQUALS, map, new JsMap()));
        assertTrue(check(Command.IDENTITY_NOT_EQUALS, num(Double.NaN), num(Double.NaN)));
    }

    @Test
    public void orderingOfStringsNumbersAndObjects() {
        // Two strings compare by characters, so "10" sorts before "9"; a string against a number
        // compares numerically, 2 < 10.
        assertTrue(check(Command.LESS_THAN, str("10"), str("9")));
        assertTrue(check(Command.LESS_THAN, str("2"), num(10)));
        assertTrue(check(Command.GREATER_THAN, num(10), num(9)));
        assertTrue(check(Command.GREATER_THAN_EQUALS, num(3), str("3")));
        // 0 and -0.0 count as equal: not less than, yet less than or equal.
        assertFalse(check(Command.LESS_THAN, num(0), num(-0.0)));
        assertTrue(check(Command.LESS_THAN_EQUALS, num(0), num(-0.0)));
        assertFalse(check(Command.LESS_THAN_EQUALS, JsValue.UNDEFINED, num(1)));
        // A map compares by its text "[object Object]", which sorts below "[object P]" because 'O'
        // precedes 'P'; two maps give equal text, so <= holds.
        assertTrue(check(Command.LESS_THAN, new JsMap(), str("[object P]")));
        assertTrue(check(Command.LESS_THAN_EQUALS, new JsMap(), new JsMap()));
    }

    @Test
    public void comparisonsRejectWrongArgumentCountAndUnsupportedCommands() {
        // The message names the command for id 23 and counts the parameters: one given where two
        // are required.
        Exception e = assertThrows(IllegalArgumentException.class,
                () -> interpreter.resolve(new JsFunctionCall("23", List.of(num(1)))));
        assertEquals("EQUALS operation requires 2 parameters found 1", e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> interpreter.resolve(new JsFunctionCall("0", List.of())));
        // An id with no supported command is quoted in the message.
        e = assertThrows(IllegalArgumentException.class, () -> interpreter.resolve(new JsFunctionCall("49", List.of())));
        assertEquals("Unsupported commandId 49", e.getMessage());
        // The evaluator refuses id 0 even when given the two operands a comparison needs.
        assertThrows(IllegalArgumentException.class,
                () -> new ComparisonEvaluator().evaluate("0", interpreter, List.of(num(1), num(2))));
    }

    @Test
    public void javaValuesAndEntitiesConvert() {
        // LinkedHashMap keeps insertion order; it holds a null value and a list with a null
        // element.
        Map<String, Object> in = new LinkedHashMap<>();
        in.put("n", 2);
        in.put("s", "x");
        in.put("b", true);
        in.put("list", Arrays.asList(1.5, null, "y"));
        in.put("gone", null);
        JsMap map = (JsMap) ProtoParcelUtils.fromJavaObject(in);
        // A null map value becomes JsValue.NULL, and a null list element prints as an empty slot,
        // giving "1.5,,y".
        assertSame(JsValue.NULL, map.get("gone"));
        assertEquals("1.5,,y", map.get("list").stringValue());
        // Booleans come back as numbers; nulls are dropped.
        assertEquals(Map.of("n", 2.0, "s", "x", "b", 1.0, "list", List.of(1.5, "y")),
                ProtoParcelUtils.toJavaValue(map));

        // The nested entity converts to a call with two operand entities that the interpreter
        // resolves to TRUE.
        EntityProto call = new EntityProto(5, null, null, null, "42", List.of(
                new EntityProto(3, null, 1.0, null, null, null),
                new EntityProto(2, "2", null, null, null, null)));
        assertSame(JsValue.TRUE, interpreter.resolve(ProtoParcelUtils.convertEntity(call)));
        assertSame(JsValue.NOT_FOUND, ProtoParcelUtils.convertEntity(new EntityProto(2, null, null, null, null, null)));
        assertFalse(ProtoParcelUtils.convertEntity(new EntityProto(4, null, null, false, null, null)).booleanValue());
        assertSame(JsValue.UNDEFINED, ProtoParcelUtils.convertEntity(null));
    }

    @Test
    public void callbacksReduceIterateAndStaticCallsCountInstructions() {
        // Setting index 4 on a three-element array leaves index 3 as a hole.
        JsArray array = (JsArray) ProtoParcelUtils.fromJavaObject(List.of(1, 2, 3));
        array.set(4, num(10));
        JsFunction concat = fn(args -> str(args.get(0).stringValue() + args.get(1).stringValue()));
        // Folding forward with no initial value starts from element 0 and skips the hole:
        // "1"+"2"+"3"+"10" = "12310"; backward with "x" gives "x"+"10"+"3"+"2"+"1".
        assertEquals("12310", ProtoParcelUtils.reduce(array, interpreter, List.of(concat), true).stringValue());
        assertEquals("x10321", ProtoParcelUtils.reduce(array, interpreter, List.of(concat, str("x")), false).stringValue());

        JsFunction doubled = fn(args -> num(2 * args.get(0).numberValue()));
        JsFunction big = fn(args -> new JsBoolean(args.get(0).numberValue() > 2));
        // Mapping keeps the hole in place: 1,2,3,_,10 doubled is "2,4,6,,20"; with the last
        // argument true only true results stay, at their own indices.
        assertEquals("2,4,6,,20", ProtoParcelUtils.iterateArray(array, interpreter, doubled, null, null).stringValue());
        assertEquals(",,true,,true", ProtoParcelUtils.iterateArray(array, interpreter, big, null, true).stringValue());
        assertEquals(0, ProtoParcelUtils.iterateArray(array, interpreter, big, false, null).size());

        // The scope knows only the name "twice", bound to the doubling function.
        Scope scope = new Scope() {
            public boolean hasVariable(String name) { return name.equals("twice"); }
            public JsValue getVariable(String name) { return doubled; }
        };
        // A static call by name looks the function up in the scope and calls it, so twice(4) gives
        // 8; hasOwnProperty is answered from hasVariable.
        assertEquals("8", ProtoParcelUtils.executeStaticMethodCall(scope, str("twice"), interpreter, List.of(num(4)))
                .stringValue());
        assertSame(JsValue.TRUE,
                ProtoParcelUtils.executeStaticMethodCall(scope, str("hasOwnProperty"), interpreter, List.of(str("twice"))));
        assertSame(JsValue.FALSE,
                ProtoParcelUtils.executeStaticMethodCall(scope, str("hasOwnProperty"), interpreter, List.of(str("y"))));

        assertEquals(1, ProtoParcelUtils.incrementCounter(interpreter));
        assertEquals(2, ProtoParcelUtils.incrementCounter(interpreter));
    }

    @Test
    public void emptyReduceAndInstructionLimitFail() {
        JsFunction first = fn(args -> args.get(0));
        Exception e = assertThrows(IllegalStateException.class,
                () -> ProtoParcelUtils.reduce(new JsArray(), interpreter, List.of(first), true));
        assertEquals("Empty array with no initial value error", e.getMessage());
        // The counter lives in the variable "runtime.counter"; set to 1000000, the next increment
        // throws.
        interpreter.setVariable("runtime.counter", num(1000000));
        e = assertThrows(IllegalStateException.class, () -> ProtoParcelUtils.incrementCounter(interpreter));
        assertEquals("Instructions allowed exceeded", e.getMessage());
    }
}
