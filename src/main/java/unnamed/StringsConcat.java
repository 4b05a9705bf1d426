/*
 * Joins text with an integer, or appends two strings to a builder and returns its contents.
 */
package unnamed;

public final class StringsConcat {
    public static String concat(String text, int value) {
        return text + value;
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
