package unnamed;

import com.dradetix.kp.activity.VirtualKeypad;

/** Keeps the display up to date while connected, and shows the status message while not; it ends with its activity. */
public final class PollThread extends Thread {
    private final VirtualKeypad activity;

    public PollThread(VirtualKeypad activity) {
        super("PollThread");
        this.activity = activity;
    }

    @Override
    public void run() {
        // Polls only on its own thread: a run posted to the main thread does no network work there.
        while (currentThread() == this && !activity.isDestroyed()) {
            // Read once so that the null check and the exchange use the same transmission.
            AlarmTransmission transmission = AlarmTransmission.current;
            if (!VirtualKeypad.isInactive && transmission != null) {
                transmission.exchange(activity, "");
            } else if (!activity.statusMessage.isEmpty()) {
                String message = activity.statusMessage;
                // The text is captured now and set on the main thread, which alone may touch
                // views.
                activity.handler.post(() -> VirtualKeypad.displayText.setText(message));
            }
            try {
                // networkLatency is the pause in milliseconds between rounds; an interrupt ends
                // the thread.
                sleep(activity.networkLatency);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
