/*
 * Finds the account drawer's views once, by id, in the given root. Callers then use the fields
 * without further lookups.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetix.kp.R;

/** The views of the account drawer. */
public final class UserDrawerBinding {
    public final View root;
    public final RecyclerView userList;
    public final View addButton;

    private UserDrawerBinding(View root) {
        this.root = root;
        this.userList = root.findViewById(R.id.userList);
        this.addButton = root.findViewById(R.id.ib_add);
    }

    /**
     * Each call does a fresh findViewById for the list and the add button; a missing id leaves
     * that field null.
     */
    public static UserDrawerBinding bind(View root) {
        return new UserDrawerBinding(root);
    }
}
