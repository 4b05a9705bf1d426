/*
 * A plain stand-in for the alarm panel, a device the keypad app talks to. JDK only, so it runs
 * as: java stubs/panel/AlarmPanel.java PORT PASSWORD
 *
 * Protocol, one TCP exchange per connection: the client sends the password line, then (the
 * preamble latency later) the key line, an empty line being a poll, then shuts its output. The
 * panel answers with its display text (may be several lines) and closes. A wrong password gets
 * "ACCESS DENIED" and changes nothing. Otherwise the display is the state, DISARMED or ARMED,
 * then a newline and the entry typed so far (or a message). Keys: "0".."9", "*", "#", "A", "B"
 * append to the entry; "ESC" clears it; "ENT" compares it with the password, toggling the state
 * when equal, else showing "INVALID CODE", and clears it.
 */
package panel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class AlarmPanel implements Runnable {
    private final ServerSocket server;
    private final String password;
    private final StringBuilder entry = new StringBuilder();
    private boolean armed;

    public AlarmPanel(ServerSocket server, String password) {
        this.server = server;
        this.password = password;
    }

    /** Answers connections, one at a time, until the server socket is closed. */
    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10000);
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String pass = in.readLine();
                String answer = answer(pass, in.readLine());
                socket.getOutputStream().write(answer.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                if (!server.isClosed()) {
                    System.err.println("Alarm panel: " + e);
                }
            }
        }
    }

    private String answer(String pass, String key) {
        if (!password.equals(pass)) {
            return "ACCESS DENIED";
        }
        String message = null;
        if ("ESC".equals(key)) {
            entry.setLength(0);
        } else if ("ENT".equals(key)) {
            if (entry.toString().equals(password)) {
                armed = !armed;
            } else {
                message = "INVALID CODE";
            }
            entry.setLength(0);
        } else if (key != null && key.matches("[0-9*#AB]")) {
            entry.append(key);
        }
        return (armed ? "ARMED" : "DISARMED") + "\n" + (message != null ? message : entry);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("Usage: java stubs/panel/AlarmPanel.java PORT PASSWORD");
            System.exit(2);
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("Alarm panel listening on " + server.getLocalSocketAddress());
        new AlarmPanel(server, args[1]).run();
    }
}
