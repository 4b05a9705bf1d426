/*
 * Static argument and thread checks that throw on failure, plus a template formatter that fills
 * each %s with the next argument.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;

public final class Preconditions {
    public static void checkNotMainThread(String message) {
        Looper main = Looper.getMainLooper();
        // With no main looper present, the check passes.
        if (main != null && main.isCurrentThread()) {
            throw new IllegalStateException(message);
        }
    }

    public static Object checkNotNull(Object reference, Object message) {
        if (reference == null) {
            // The message is converted to text only when the check fails.
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Puts the arguments in place of each %s in turn; extra ones follow in brackets. */
    public static String format(String template, Object... args) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        int used = 0;
        // format("%s of %s", 3) gives "3 of %s"; format("x=%s", 1, 2) gives "x=1 [2]".
        for (int at; used < args.length && (at = template.indexOf("%s", start)) >= 0; used++) {
            builder.append(template, start, at).append(args[used]);
            start = at + 2;
        }
        builder.append(template, start, template.length());
        if (used < args.length) {
            builder.append(' ').append(Arrays.asList(args).subList(used, args.length));
        }
        return builder.toString();
    }
}
