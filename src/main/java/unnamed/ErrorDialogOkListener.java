package unnamed;

import android.Manifest;
import android.content.DialogInterface;

import com.dradetix.kp.activity.VirtualKeypad;

/** The permission error dialog's Ok: asks for phone state and storage again, under request code 100. */
public final class ErrorDialogOkListener implements DialogInterface.OnClickListener {
    private final VirtualKeypad activity;

    public ErrorDialogOkListener(VirtualKeypad activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result returns through onRequestPermissionsResult with code 100, so whatever reads
        // it must test for the same number.
        activity.requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }
}
