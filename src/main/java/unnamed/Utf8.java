package unnamed;

public final class Utf8 {
    public static final Utf8Processor PROCESSOR = new Utf8Processor();
}
