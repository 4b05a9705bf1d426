/*
 * Holds one ErrorListener in a public field, which stays null until assigned.
 */
package unnamed;

public class EventDispatcher {
    public ErrorListener errorListener;
}
