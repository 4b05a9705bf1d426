package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.Arrays;
import java.util.List;

public class SignatureVerifier {
    // Trusted signing certificates; this build ships none, so every package is refused.
    private static final List<byte[]> RELEASE_CERTIFICATES = List.of();
    private static final List<byte[]> TEST_CERTIFICATES = List.of();

    public final Context context;

    public SignatureVerifier(Context context) {
        this.context = context;
    }

    public static SignatureVerifier forContext(Context context) {
        // Keeps the application context, so the verifier holds no activity.
        return new SignatureVerifier(context.getApplicationContext());
    }

    /** Whether the package's first signature is a trusted one; test keys are trusted only if asked. */
    public static boolean matchesSignature(PackageInfo info, boolean testKeys) {
        // A package with no signatures matches nothing.
        if (info.signatures == null || info.signatures.length == 0) {
            return false;
        }
        // Only the first signature is compared, byte for byte, with each trusted certificate.
        byte[] signature = info.signatures[0].toByteArray();
        // When testKeys is true, release certificates are not checked.
        for (byte[] trusted : testKeys ? TEST_CERTIFICATES : RELEASE_CERTIFICATES) {
            if (Arrays.equals(trusted, signature)) {
                return true;
            }
        }
        return false;
    }
}
