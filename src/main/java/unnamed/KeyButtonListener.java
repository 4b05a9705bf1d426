package unnamed;

import android.view.View;

import com.dradetix.kp.activity.VirtualKeypad;

/** A keypad key: a beep and a short vibration where enabled, then the key goes to the panel. */
public class KeyButtonListener implements View.OnClickListener {
    private final VirtualKeypad activity;
    private final String key;

    public KeyButtonListener(VirtualKeypad activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        if (activity.keyTones) {
            VirtualKeypad.playBeep(activity);
        }
        if (activity.hapticFeedback) {
            // Vibrates for 50 ms.
            activity.vibrator.vibrate(50);
        }
        // Counted on every press, even when nothing is sent.
        VirtualKeypad.pressCount++;
        // Read once, so the thread uses the transmission current at the time of the press even if
        // a new one replaces it.
        AlarmTransmission transmission = AlarmTransmission.current;
        // Presses made while inactive or before any transmission exists are dropped, not queued.
        if (transmission != null && !VirtualKeypad.isInactive) {
            // One thread per press, because exchange blocks on the network and on its sleep.
            new Thread(() -> transmission.exchange(activity, key)).start();
        }
    }
}
