/*
 * Creates a message, merges the wire bytes from pos to end into it, then finishes it.
 */
package unnamed;

public interface MessageSchema {
    Object newInstance();

    void mergeFrom(Object msg, byte[] buf, int pos, int end, ParseCursor cursor);

    void finishMessage(Object msg);
}
