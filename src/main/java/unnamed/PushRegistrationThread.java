/*
 * A named thread that makes one HTTP GET request to a URL and logs the status and body, or the
 * failure, under a separate log text.
 */
package unnamed;

import android.util.Log;

import com.dradetix.kp.activity.VirtualKeypad;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends the push registration request and logs the answer or the failure. */
public final class PushRegistrationThread extends Thread {
    private final String url;
    /**
     * The text written to the log in place of url.
     */
    private final String logUrl;

    public PushRegistrationThread(VirtualKeypad activity, String url, String logUrl) {
        super("PushRegistration");
        this.url = url;
        this.logUrl = logUrl;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // HttpURLConnection throws here for statuses of 400 and up, so those reach the catch
            // without their body being logged.
            try (InputStream in = connection.getInputStream()) {
                String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                Log.i("PushRegistration", logUrl + " answered " + connection.getResponseCode() + ": " + answer);
            } finally {
                // Runs even when reading fails, so the connection is always released.
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("PushRegistration", logUrl + " failed", e);
        }
    }
}
