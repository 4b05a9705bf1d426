/*
 * Wraps a config message that is set once, at construction.
 */
package unnamed;

public class MessageBuilder {
    public final ConfigMessage message;

    public MessageBuilder(ConfigMessage message) {
        this.message = message;
    }
}
