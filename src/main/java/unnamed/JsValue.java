/*
 * Base script value whose numberValue parses stringValue, so a subclass that overrides only
 * stringValue still gets number conversion.
 */
package unnamed;

import java.util.regex.Pattern;

/** A script value; the defaults are an object's conversions. */
public abstract class JsValue {
    public static final JsValue UNDEFINED = new JsUndefined();
    /**
     * A separate instance from UNDEFINED, so an identity check can tell the two apart even though
     * both convert alike.
     */
    public static final JsValue NOT_FOUND = new JsUndefined();
    public static final JsValue NULL = new JsNull();
    public static final JsValue TRUE = new JsBoolean(true);
    public static final JsValue FALSE = new JsBoolean(false);

    private static final Pattern NUMBER =
            Pattern.compile("[+-]?(Infinity|(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?)");

    public Double numberValue() {
        String text = stringValue().trim();
        if (text.isEmpty()) {
            return 0.0;
        }
        // Text that is not a whole decimal or Infinity gives NaN. For example, " 12 " is trimmed
        // and gives 12.0, while "0x10" gives NaN.
        return NUMBER.matcher(text).matches() ? Double.parseDouble(text) : Double.NaN;
    }

    public String stringValue() {
        return "[object Object]";
    }

    public Boolean booleanValue() {
        return true;
    }
}
