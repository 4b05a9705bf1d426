/*
 * A ConfigFlag whose convert returns its argument unchanged, null included, so stored values pass
 * through as they are.
 */
package unnamed;

import javax.annotation.Nullable;

public final class IdentityConverter extends ConfigFlag {
    public IdentityConverter(FlagFactory factory, String name, String value) {
        super(factory, name, value);
    }

    @Override
    @Nullable
    public final Object convert(Object obj) {
        return obj;
    }
}
