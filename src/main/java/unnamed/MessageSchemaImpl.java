/*
 * Decodes protocol buffer wire data into UnknownFieldSink messages. Each loop reads a tag, which
 * the cursor carries in intValue, and passes it to ProtoParcelUtils.parseField, which returns the
 * offset after that field. Finishing a message does nothing.
 */
package unnamed;

/** A schema whose messages are UnknownFieldSinks holding every field read. */
public class MessageSchemaImpl implements MessageSchema {
    @Override
    public Object newInstance() {
        return UnknownFieldSink.create();
    }

    @Override
    public void mergeFrom(Object msg, byte[] buf, int pos, int end, ParseCursor cursor) {
        while (pos < end) {
            pos = ProtoParcelUtils.readVarint(buf, pos, cursor);
            pos = ProtoParcelUtils.parseField(cursor.intValue, buf, pos, end, (UnknownFieldSink) msg, cursor);
        }
        // A field that runs past end leaves pos beyond it, so the message was cut short.
        if (pos > end) {
            throw InvalidProtocolException.truncatedMessage();
        }
    }

    @Override
    public void finishMessage(Object msg) {
    }

    /** Reads fields up to the group's end tag and returns the offset after it. */
    public int parseGroup(Object msg, byte[] buf, int offset, int end, int tag, ParseCursor cursor) {
        // Keeps the field number, clears the wire-type bits and sets type 4. For field 2, start
        // tag 19 gives end tag 20.
        int endGroupTag = (tag & ~7) | 4;
        while (offset < end) {
            offset = ProtoParcelUtils.readVarint(buf, offset, cursor);
            if (cursor.intValue == endGroupTag) {
                // The end tag must also lie inside the bounds; otherwise the loop falls through to
                // the missing-end error.
                if (offset <= end) {
                    return offset;
                }
                break;
            }
            offset = ProtoParcelUtils.parseField(cursor.intValue, buf, offset, end, (UnknownFieldSink) msg, cursor);
        }
        throw InvalidProtocolException.endGroupMissing();
    }
}
