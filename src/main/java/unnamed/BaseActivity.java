/*
 * Each lifecycle callback calls the platform method first and then moves the component lifecycle
 * to the matching state, so observers see a state only after the activity has reached it.
 * Permission results are passed to the result registry under their request code. nextRequestCode
 * is a counter starting at zero.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The keypad's activity base: a result registry for permission requests, a component lifecycle that
 * follows the activity's own, the platform's back handling and the toolbar as action bar.
 */
public class BaseActivity extends Activity {
    public final AtomicInteger nextRequestCode = new AtomicInteger();
    public final ResultRegistry resultRegistry = new ResultRegistry(this);
    /**
     * super::onBackPressed binds the platform's own handling, so the dispatcher bypasses any
     * override of onBackPressed in this class or its subclasses.
     */
    public final BackPressedDispatcher backPressedDispatcher = new BackPressedDispatcher(super::onBackPressed);
    private final ComponentLifecycle lifecycle = new ComponentLifecycle();

    public ComponentLifecycle getComponentLifecycle() {
        return lifecycle;
    }

    /**
     * Builds a new delegate on each call; it holds nothing but the activity.
     */
    public ActivityDelegate getActivityDelegate() {
        return new ActivityDelegate(this);
    }

    public SupportBar getSupportBar() {
        return new SupportBar(getActionBar());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        lifecycle.moveTo(LifecycleState.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.moveTo(LifecycleState.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.moveTo(LifecycleState.RESUMED);
    }

    /**
     * Pause and stop step back down, to STARTED and CREATED, mirroring resume and start.
     */
    @Override
    protected void onPause() {
        super.onPause();
        lifecycle.moveTo(LifecycleState.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle.moveTo(LifecycleState.CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycle.moveTo(LifecycleState.DESTROYED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after super so the platform's handling comes first. The registry gets only the code
        // and grant results, not the permission names.
        resultRegistry.dispatchResult(requestCode, grantResults);
    }
}
