/*
 * Looks up the toolbar once from a root view and keeps both. The static bind is the only way to
 * create an instance.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dradetix.kp.R;

/** The views of the keypad's app bar. */
public final class AppBarBinding {
    public final View root;
    public final Toolbar toolbar;

    private AppBarBinding(View root) {
        this.root = root;
        // findViewById returns null if the root has no view with this id.
        this.toolbar = root.findViewById(R.id.toolbar);
    }

    public static AppBarBinding bind(View root) {
        return new AppBarBinding(root);
    }
}
