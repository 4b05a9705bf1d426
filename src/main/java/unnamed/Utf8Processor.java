package unnamed;

public final class Utf8Processor {
}
