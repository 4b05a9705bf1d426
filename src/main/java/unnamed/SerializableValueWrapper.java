/*
 * A value wrapper that is also Serializable and passes its delegate to the superclass.
 */
package unnamed;

import java.io.Serializable;

public class SerializableValueWrapper extends ValueWrapper implements Serializable {
    public SerializableValueWrapper(SerializableWrapperBase delegate) {
        super(delegate);
    }
}
