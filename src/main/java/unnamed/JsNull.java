/*
 * Script null: it converts to 0.0, the text "null" and false.
 */
package unnamed;

public class JsNull extends JsValue {
    @Override
    public Double numberValue() {
        return 0.0;
    }

    @Override
    public String stringValue() {
        return "null";
    }

    @Override
    public Boolean booleanValue() {
        return false;
    }
}
