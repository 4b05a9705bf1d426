/*
 * Frees a beep's media player when its playback completes.
 */
package unnamed;

import android.media.MediaPlayer;

import com.dradetix.kp.activity.VirtualKeypad;

/** Releases a finished beep's player. */
public final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    private final VirtualKeypad activity;

    public BeepCompletionListener(VirtualKeypad activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
        // Clears the activity's reference only if it still points at this player, so a newer beep
        // started in the meantime keeps its own player.
        if (activity.beepPlayer == player) {
            activity.beepPlayer = null;
        }
    }
}
