/*
 * Turns keys into request codes and routes permission results back by code. registerKey must run
 * for a key before launch, because launch unboxes the key's code. KeyLifecycleObserver adds its
 * callback to startedCallbacks once the state reaches STARTED and removes it below that state, so
 * dispatchResult drops any result that arrives while the activity is not started.
 */
package unnamed;

import android.app.Activity;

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
    public final Map<Integer, KeyLifecycleObserver> startedCallbacks = new HashMap<>();

    public ResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public void registerKey(String key) {
        // Codes count up from 1 in registration order, and a key registered again keeps its first
        // code.
        keyToRequestCode.putIfAbsent(key, keyToRequestCode.size() + 1);
    }

    public void launch(String key, PermissionRequestContract contract, Object input) {
        activity.requestPermissions(contract.createRequest(input), keyToRequestCode.get(key));
    }

    public void dispatchResult(int requestCode, int[] grantResults) {
        KeyLifecycleObserver observer = startedCallbacks.get(requestCode);
        if (observer != null) {
            // parseResult reads only the first grant entry.
            observer.callback.onActivityResult(observer.contract.parseResult(grantResults));
        }
    }

    /** The lifecycle observer of a registered key: it holds the key's callback and contract while the activity is started. */
    public static final class KeyLifecycleObserver implements LifecycleObserver {
        public final ResultRegistry registry;
        public final String key;
        public final PermissionResultCallback callback;
        public final PermissionRequestContract contract;

        public KeyLifecycleObserver(ResultRegistry registry, String key, PermissionResultCallback callback, PermissionRequestContract contract) {
            this.registry = registry;
            this.key = key;
            this.callback = callback;
            this.contract = contract;
        }

        @Override
        public void onStateChanged(LifecycleState state) {
            Integer requestCode = registry.keyToRequestCode.get(key);
            // RESUMED also counts as started, since it comes after STARTED.
            if (state.compareTo(LifecycleState.STARTED) >= 0) {
                registry.startedCallbacks.put(requestCode, this);
            } else {
                registry.startedCallbacks.remove(requestCode);
            }
        }
    }
}
