/*
 * Tests protocol buffer wire decoding helpers in ProtoParcelUtils, using a schema that stores
 * unrecognised fields in UnknownFieldSink objects. Each parse call reads a byte array from an
 * offset, returns the offset just past what it consumed, and leaves the decoded value in the
 * shared cursor's objectValue. Failures are matched by message against the
 * InvalidProtocolException factory results.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.protobuf.ByteString;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class WireTest {
    private final MessageSchemaImpl schema = new MessageSchemaImpl();
    private final ParseCursor cursor = new ParseCursor();

    /**
     * Each int is narrowed to a byte, so values above 127 such as 0x96 can be written directly.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /**
     * Only messages are compared, since the expected and the thrown exceptions are separate
     * instances.
     */
    private static void assertFails(InvalidProtocolException expected, Runnable parse) {
        assertEquals(expected.getMessage(), assertThrows(InvalidProtocolException.class, parse::run).getMessage());
    }

    @Test
    public void decodesMessagesGroupsStringsAndRepeatedFields() {
        // Length 25, then fields 1 varint 150, 2 fixed64 1, 3 bytes "hi", 4 group {1: 5}, 5 fixed32 7.
        byte[] message = bytes(25, 0x08, 0x96, 0x01, 0x11, 1, 0, 0, 0, 0, 0, 0, 0, 0x1a, 2, 'h', 'i',
                0x23, 0x08, 5, 0x24, 0x2d, 7, 0, 0, 0);
        // The length byte plus a 25-byte body is 26 bytes, all consumed.
        assertEquals(message.length, ProtoParcelUtils.parseMessage(schema, message, 0, message.length, cursor));
        UnknownFieldSink sink = (UnknownFieldSink) cursor.objectValue;
        // Tags keep their order; varint and fixed64 values are Long, bytes a ByteString, the group
        // a nested sink, fixed32 an Integer.
        assertEquals(List.of(0x08, 0x11, 0x1a, 0x23, 0x2d), sink.tags);
        assertEquals(List.of(150L, 1L, ByteString.copyFromUtf8("hi")), sink.values.subList(0, 3));
        assertEquals(List.of(5L), ((UnknownFieldSink) sink.values.get(3)).values);
        assertEquals(7, sink.values.get(4));

        // Starting after start tag 0x23, parsing stops past its end tag 0x24 and returns 3,
        // leaving the trailing byte unread.
        assertEquals(3, ProtoParcelUtils.parseGroupField(schema, bytes(0x08, 5, 0x24, 9), 0, 4, 0x23, cursor));
        assertEquals(List.of(5L), ((UnknownFieldSink) cursor.objectValue).values);

        // Characters of one, two, three and four UTF-8 bytes total 10, so the single length byte
        // in front suffices.
        String text = "aé€😀";
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        byte[] field = new byte[utf8.length + 1];
        field[0] = (byte) utf8.length;
        System.arraycopy(utf8, 0, field, 1, utf8.length);
        assertEquals(field.length, ProtoParcelUtils.parseUtf8String(field, 0, cursor));
        assertEquals(text, cursor.objectValue);
        ProtoParcelUtils.parseString(field, 0, cursor);
        assertEquals(text, cursor.objectValue);

        IntList ints = new IntList();
        // The packed field has length 3 then 1, 2, 127, ending at 4; the repeated varint reads 5,
        // reads 6 after the next 0x08 tag, and stops before tag 0x10 at offset 3.
        assertEquals(4, ProtoParcelUtils.parsePackedInts(bytes(3, 1, 2, 0x7f), 0, ints, cursor));
        assertEquals(3, ProtoParcelUtils.parseRepeatedVarint(0x08, bytes(5, 0x08, 6, 0x10, 9), 0, 5, ints, cursor));
        assertEquals(List.of(1, 2, 127, 5, 6), ints);

        MessageList messages = new MessageList();
        // The first message starts at offset 0 without a tag, which the caller has already read;
        // the second follows tag 0x0a.
        byte[] repeated = bytes(2, 0x08, 1, 0x0a, 2, 0x08, 2);
        assertEquals(7, ProtoParcelUtils.parseRepeatedMessage(schema, 0x0a, repeated, 0, 7, messages, cursor));
        assertEquals(List.of(2L), ((UnknownFieldSink) messages.get(1)).values);
    }

    @Test
    public void rejectsNegativeLengthTruncationBadUtf8AndMissingEndGroup() {
        // Ten bytes encode -1 as a varint length, which is refused as negative.
        byte[] minusOne = bytes(0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0x01);
        assertFails(InvalidProtocolException.negativeLength(), () -> ProtoParcelUtils.parseString(minusOne, 0, cursor));
        // A declared length of 5 with only 2 bytes left is truncated; 0xc3 followed by 0x28 lacks
        // a continuation byte; a group without its 0x24 end tag fails.
        assertFails(InvalidProtocolException.truncatedMessage(),
                () -> ProtoParcelUtils.parseMessage(schema, bytes(5, 0x08, 1), 0, 3, cursor));
        assertFails(InvalidProtocolException.invalidUtf8(),
                () -> ProtoParcelUtils.parseUtf8String(bytes(2, 0xc3, 0x28), 0, cursor));
        assertFails(InvalidProtocolException.endGroupMissing(),
                () -> ProtoParcelUtils.parseGroupField(schema, bytes(0x08, 5), 0, 2, 0x23, cursor));
    }
}
