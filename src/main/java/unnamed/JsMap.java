/*
 * String-keyed script object whose entries keep insertion order. Missing keys read as UNDEFINED,
 * and put replaces the value of an existing key.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class JsMap extends JsValue {
    public final Map<String, JsValue> entries = new LinkedHashMap<>();

    public JsValue get(String key) {
        return entries.getOrDefault(key, UNDEFINED);
    }

    public void put(String key, JsValue value) {
        entries.put(key, value);
    }
}
