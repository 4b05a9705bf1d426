package unnamed;

/** Marks a control-flow result (break, continue, return) rather than a value. */
public class JsControlValue extends JsValue {
}
