package unnamed;

/** Keeps the messaging token made on this device. */
public final class MessagingStore {
    public String token;
}
