/*
 * Supplies the rows of the account list in the drawer. Each row is a TextView that shows the
 * account's admin name. A tap on a row writes that name to the activity's session preferences
 * under "AdminName", closes the left drawer and starts a new transmission. The transmission then
 * connects with the account just chosen.
 */
package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetix.kp.R;
import com.dradetix.kp.activity.VirtualKeypad;
import com.dradetix.kp.model.UserData;

import java.util.List;

/** The account list: a row an account; tapping one selects it, loads its settings and connects. */
public final class UserAdapter extends RecyclerView.Adapter {
    private final List<UserData> accounts;
    private final VirtualKeypad activity;

    /**
     * The raw list is stored as the typed account list, so every element must be a UserData.
     */
    public UserAdapter(List accounts, VirtualKeypad activity) {
        this.accounts = accounts;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public View createRow(ViewGroup parent, int position) {
        UserData account = accounts.get(position);
        TextView row = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);
        row.setText(account.getAdminName());
        row.setOnClickListener(view -> {
            // The name is saved before startTransmission runs, so the new transmission reads the
            // account just tapped.
            activity.sessionPrefs.preferences.edit().putString("AdminName", account.getAdminName()).apply();
            activity.drawerBinding.drawerLayout.closeDrawer(Gravity.START);
            activity.startTransmission();
        });
        return row;
    }
}
