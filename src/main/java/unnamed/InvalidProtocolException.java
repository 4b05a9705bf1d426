/*
 * Unchecked exception for malformed protocol data; each static factory builds it with a fixed
 * message for one kind of malformed input.
 */
package unnamed;

/**
 * Extends RuntimeException, so methods that throw it need not declare it and callers are not
 * forced to catch it.
 */
public class InvalidProtocolException extends RuntimeException {
    public InvalidProtocolException(String message) {
        super(message);
    }

    public static InvalidProtocolException negativeLength() {
        return new InvalidProtocolException("Protocol message field has a negative length.");
    }

    public static InvalidProtocolException truncatedMessage() {
        return new InvalidProtocolException("Protocol message ended before a field did.");
    }

    public static InvalidProtocolException invalidUtf8() {
        return new InvalidProtocolException("Protocol message string is not valid UTF-8.");
    }

    public static InvalidProtocolException endGroupMissing() {
        return new InvalidProtocolException("Protocol message group has no end-group tag.");
    }
}
