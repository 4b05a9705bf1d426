/*
 * Empty final class that ConfigFlag keeps as its factory.
 */
package unnamed;

public final class FlagFactory {
}
