package unnamed;

/** A script string; name holds its text. */
public class JsIdentifier extends JsValue {
    public final String name;

    public JsIdentifier(String name) {
        this.name = name;
    }

    @Override
    public String stringValue() {
        return name;
    }

    @Override
    public Boolean booleanValue() {
        // Only the empty string is false.
        return !name.isEmpty();
    }
}
