/*
 * Wraps a Boolean and converts it to 1.0 or 0.0 and to "true" or "false".
 */
package unnamed;

public class JsBoolean extends JsValue {
    public final Boolean value;

    public JsBoolean(Boolean value) {
        this.value = value;
    }

    @Override
    public Double numberValue() {
        // Unboxes the value, so a null value throws here.
        return value ? 1.0 : 0.0;
    }

    @Override
    public String stringValue() {
        return value.toString();
    }

    @Override
    public Boolean booleanValue() {
        return value;
    }
}
