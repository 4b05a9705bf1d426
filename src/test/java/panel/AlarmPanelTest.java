/*
 * Checks the alarm panel's protocol over loopback with one connection per key. Each request sends
 * a password line and a key line. The reply is read until the panel closes the socket. The panel
 * keeps the entered digits and the armed state between connections, so each assert depends on the
 * requests before it.
 */
package panel;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class AlarmPanelTest {
    /**
     * Shutting down output tells the panel the request is complete; readAllBytes then returns once
     * the panel closes its side.
     */
    private static String send(int port, String password, String key) throws IOException {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
            OutputStream out = socket.getOutputStream();
            out.write((password + "\n" + key + "\n").getBytes(StandardCharsets.UTF_8));
            socket.shutdownOutput();
            return new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void entryArmingAndRefusal() throws Exception {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(new AlarmPanel(server, "12"));
        thread.start();
        try {
            int port = server.getLocalPort();
            assertEquals("DISARMED\n1", send(port, "12", "1"));
            assertEquals("DISARMED\n12", send(port, "12", "2"));
            // An empty key adds nothing, so the entry stays "12"; ENT with that code arms the
            // panel and clears the entry.
            assertEquals("DISARMED\n12", send(port, "12", ""));
            assertEquals("ARMED\n", send(port, "12", "ENT"));
            // A wrong password gets only the denial and no state, and the entered digits are left
            // as they were.
            assertEquals("ACCESS DENIED", send(port, "99", "ENT"));
            send(port, "12", "3");
            // The entered code "3" does not match "12", so the panel stays armed and reports the
            // bad code.
            assertEquals("ARMED\nINVALID CODE", send(port, "12", "ENT"));
        } finally {
            // Closing the listening socket lets the panel's thread stop; the join waits at most 5
            // seconds.
            server.close();
            thread.join(5000);
        }
    }
}
