package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The link to the alarm panel. Protocol (stubs/panel/AlarmPanel.java speaks it too): one TCP exchange a
 * key or poll, to the account's address and port with the account's timeout (ms) for connecting and
 * reading: the password line (rssPass) first, preambleLatency ms later the key line (empty to poll), then
 * the client shuts its output; the panel answers with its display text and closes. The poll thread
 * repeats the poll every networkLatency ms while connected.
 */
public final class AlarmTransmission {
    /** The transmission that keys and polls go through: the one made last. */
    public static volatile AlarmTransmission current;

    public final int port;
    public final String address;
    public final int networkLatency;
    public final int preambleLatency;

    public AlarmTransmission(int port, String address, int networkLatency, int preambleLatency) {
        this.port = port;
        this.address = address;
        this.networkLatency = networkLatency;
        this.preambleLatency = preambleLatency;
        // Constructing one makes it current at once. An older one still mid-exchange runs on, but
        // its failure no longer marks the keypad disconnected.
        current = this;
    }

    /** Sends the key (empty to poll) off the main thread and shows the panel's answer on the display. */
    public void exchange(VirtualKeypad keypad, String key) {
        try (Socket socket = new Socket()) {
            // One timeout bounds both the connect and each read. Under Socket rules 0 waits
            // without limit and a negative value throws, which the catch handles.
            socket.connect(new InetSocketAddress(address, port), keypad.networkTimeout);
            socket.setSoTimeout(keypad.networkTimeout);
            OutputStream out = socket.getOutputStream();
            out.write((VirtualKeypad.rssPass + "\n").getBytes(StandardCharsets.UTF_8));
            // Pushes the password line out before the pause, so it is not sent together with the
            // key.
            out.flush();
            // This sleep blocks the calling thread, so exchange must not run on the main thread.
            Thread.sleep(preambleLatency);
            out.write((key + "\n").getBytes(StandardCharsets.UTF_8));
            // Shutting the output marks the end of the request. readAllBytes then waits until the
            // panel closes its side, or the read timeout passes.
            socket.shutdownOutput();
            String text = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Views may only be touched on the main thread, so the text is posted through the
            // handler.
            keypad.handler.post(() -> VirtualKeypad.displayText.setText(text));
        } catch (Exception e) {
            // Any failure (a refused link, or a port or timeout out of range) leaves the keypad not
            // connected. The main thread, where startTransmission runs whole, decides whether this
            // is still the current transmission: a dropped one's failure leaves the current one alone.
            keypad.handler.post(() -> {
                if (current == this) {
                    VirtualKeypad.isInactive = Boolean.TRUE;
                    keypad.statusMessage = "Not connected!\nClick LCD...";
                    VirtualKeypad.displayText.setText(keypad.statusMessage);
                }
            });
        }
    }
}
