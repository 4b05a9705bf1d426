/*
 * Adds int values to the MessageList it extends, boxed as Integer.
 */
package unnamed;

public class IntList extends MessageList {
    public void addInt(int value) {
        add(value);
    }
}
