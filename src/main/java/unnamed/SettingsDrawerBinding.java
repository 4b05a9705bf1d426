/*
 * Finds the settings drawer's inputs and buttons under a root view once, in bind, and keeps them
 * in final fields. Each lookup uses a fixed resource id, so a field is null when the root does not
 * contain that view.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dradetix.kp.R;

/** The views of the account settings drawer. */
public final class SettingsDrawerBinding {
    public final View root;
    public final CheckBox rememberPassCheck;
    public final EditText rssPassInput;
    public final EditText networkAddressInput;
    public final EditText networkPortInput;
    public final EditText networkTimeoutInput;
    public final CheckBox hapticFeedbackCheck;
    public final CheckBox keyTonesCheck;
    public final EditText pushAccountInput;
    public final EditText queueIdInput;
    public final Button btnSave;
    public final Button btnCancel;

    /**
     * Private, so bind is the only way to create one.
     */
    private SettingsDrawerBinding(View root) {
        this.root = root;
        this.rememberPassCheck = root.findViewById(R.id.cb_reme_pass);
        this.rssPassInput = root.findViewById(R.id.et_rss_pass);
        this.networkAddressInput = root.findViewById(R.id.et_network_add);
        this.networkPortInput = root.findViewById(R.id.et_network_port);
        this.networkTimeoutInput = root.findViewById(R.id.et_network_timeout);
        this.hapticFeedbackCheck = root.findViewById(R.id.cb_haptic_feed);
        this.keyTonesCheck = root.findViewById(R.id.cb_key_tones);
        this.pushAccountInput = root.findViewById(R.id.et_push_account_num);
        this.queueIdInput = root.findViewById(R.id.et_queue_iden);
        this.btnSave = root.findViewById(R.id.btn_save);
        this.btnCancel = root.findViewById(R.id.btn_cancel);
    }

    /**
     * Searches the root and its descendants for every view on each call, so keep the result
     * instead of calling again.
     */
    public static SettingsDrawerBinding bind(View root) {
        return new SettingsDrawerBinding(root);
    }
}
