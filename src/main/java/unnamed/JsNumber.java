/*
 * Wraps a Double; zero and NaN are false and every other number is true.
 */
package unnamed;

import java.math.BigDecimal;

public class JsNumber extends JsValue {
    public final Double value;

    public JsNumber(Double value) {
        this.value = value;
    }

    @Override
    public Double numberValue() {
        return value;
    }

    @Override
    public String stringValue() {
        // Integral values print without a fraction, as scripts do (up to 1e21).
        if (value == Math.rint(value) && Math.abs(value) < 1e21) {
            // BigDecimal avoids Double's "2.0" and exponent forms, so 2.0 gives "2" and 1e20 gives
            // "100000000000000000000". Infinity fails the bound and prints as "Infinity".
            return new BigDecimal(value.toString()).toBigInteger().toString();
        }
        return value.toString();
    }

    @Override
    public Boolean booleanValue() {
        return !(value == 0 || value.isNaN());
    }
}
