/*
 * A MessageBuilder and MessageAccessor started from ConfigMessage.defaultInstance().
 */
package unnamed;

public final class DefaultClient extends MessageBuilder implements MessageAccessor {
    public DefaultClient(BuilderToken token) {
        super(ConfigMessage.defaultInstance());
    }
}
