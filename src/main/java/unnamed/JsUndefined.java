/*
 * Script undefined: it converts to NaN, the text "undefined" and false.
 */
package unnamed;

public class JsUndefined extends JsValue {
    @Override
    public Double numberValue() {
        return Double.NaN;
    }

    @Override
    public String stringValue() {
        return "undefined";
    }

    @Override
    public Boolean booleanValue() {
        return false;
    }
}
