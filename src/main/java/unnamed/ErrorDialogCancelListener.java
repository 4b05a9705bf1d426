/*
 * Negative button of the error dialog; it only dismisses the dialog and requests no permissions.
 */
package unnamed;

import android.content.DialogInterface;

import com.dradetix.kp.activity.VirtualKeypad;

public final class ErrorDialogCancelListener implements DialogInterface.OnClickListener {
    private final VirtualKeypad activity;

    public ErrorDialogCancelListener(VirtualKeypad activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
