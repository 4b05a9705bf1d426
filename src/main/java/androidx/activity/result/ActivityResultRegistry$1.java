package androidx.activity.result;

import unnamed.LifecycleObserver;
import unnamed.LifecycleState;
import unnamed.PermissionRequestContract;
import unnamed.PermissionResultCallback;
import unnamed.ResultRegistry;

/** The lifecycle observer of a registered key: it holds the key's callback and contract while the activity is started. */
public final class ActivityResultRegistry$1 implements LifecycleObserver {
    public final ResultRegistry registry;
    public final String key;
    public final PermissionResultCallback callback;
    public final PermissionRequestContract contract;

    public ActivityResultRegistry$1(ResultRegistry registry, String key, PermissionResultCallback callback, PermissionRequestContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public void onStateChanged(LifecycleState state) {
        Integer requestCode = registry.keyToRequestCode.get(key);
        if (state.compareTo(LifecycleState.STARTED) >= 0) {
            registry.startedCallbacks.put(requestCode, this);
        } else {
            registry.startedCallbacks.remove(requestCode);
        }
    }
}
