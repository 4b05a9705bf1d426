package unnamed;

import android.app.Application;

/** The app; opens the record store when it starts. */
public class KeypadApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before any activity is created, so screens can use RecordStore without opening
        // it themselves.
        RecordStore.init(this);
    }
}
