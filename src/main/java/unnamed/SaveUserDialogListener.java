/*
 * Trims the name typed in the dialog. An empty or taken name shows an error on the field and
 * leaves the dialog open. Otherwise the listener saves a new account, adds it to the activity's
 * list and refreshes the adapter before dismissing the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dradetix.kp.activity.VirtualKeypad;
import com.dradetix.kp.model.UserData;

/** The new-account dialog's save: an empty name or one in use is refused and the dialog stays open. */
public final class SaveUserDialogListener implements View.OnClickListener {
    private final VirtualKeypad activity;
    private final EditText nameInput;
    private final AlertDialog dialog;

    public SaveUserDialogListener(VirtualKeypad activity, EditText nameInput, AlertDialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Because of the trim, a name of only spaces counts as empty.
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            nameInput.setError("Enter a name");
        } else if (!activity.isAdminNameUnused(name)) {
            nameInput.setError("Name already in use");
        } else {
            UserData account = new UserData(name);
            account.save();
            activity.accounts.add(account);
            activity.accountAdapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    }
}
