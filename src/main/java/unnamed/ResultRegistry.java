package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResultRegistry$1;

import java.util.HashMap;
import java.util.Map;

/**
 * Permission requests under registered keys: each key gets a request code, and a result reaches the
 * key's callback while its activity is started.
 */
public final class ResultRegistry {
    public final Activity activity;
    public final Map<String, LifecycleContainer> keyToLifecycleContainers = new HashMap<>();
    public final Map<String, Integer> keyToRequestCode = new HashMap<>();
    public final Map<Integer, ActivityResultRegistry$1> startedCallbacks = new HashMap<>();

    public ResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public void registerKey(String key) {
        keyToRequestCode.putIfAbsent(key, keyToRequestCode.size() + 1);
    }

    public void launch(String key, PermissionRequestContract contract, Object input) {
        activity.requestPermissions(contract.createRequest(input), keyToRequestCode.get(key));
    }

    public void dispatchResult(int requestCode, int[] grantResults) {
        ActivityResultRegistry$1 observer = startedCallbacks.get(requestCode);
        if (observer != null) {
            observer.callback.onActivityResult(observer.contract.parseResult(grantResults));
        }
    }
}
