/*
 * Shared empty message; defaultInstance returns the same single instance on each call.
 */
package unnamed;

public final class ConfigMessage {
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();

    public static ConfigMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
