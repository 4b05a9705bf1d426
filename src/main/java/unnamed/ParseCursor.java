package unnamed;

/** What the last read of a wire decoder produced. */
public class ParseCursor {
    public int intValue;
    public long longValue;
    public Object objectValue;
}
