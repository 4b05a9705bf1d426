/*
 * Click handler for a view in a user dialog; it dismisses the dialog and does nothing else.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dradetix.kp.activity.VirtualKeypad;

public final class CancelUserDialogListener implements View.OnClickListener {
    private final VirtualKeypad activity;
    private final AlertDialog dialog;

    public CancelUserDialogListener(VirtualKeypad activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only removes the dialog from the screen; no values are read from it or saved.
        dialog.dismiss();
    }
}
