/*
 * Base for a named configuration flag holding its raw string value and its factory; subclasses
 * define convert.
 */
package unnamed;

public abstract class ConfigFlag {
    public final FlagFactory factory;
    public final String name;
    public final String value;

    public ConfigFlag(FlagFactory factory, String name, String value) {
        this.factory = factory;
        this.name = name;
        this.value = value;
    }

    public abstract Object convert(Object obj);
}
