/*
 * An ArrayList of arbitrary objects that adds no members of its own.
 */
package unnamed;

import java.util.ArrayList;

public class MessageList extends ArrayList<Object> {
}
