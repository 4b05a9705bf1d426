/*
 * Implements ApiClient and ServiceConnection with fixed answers. It reports no account
 * requirement, no available features, a minimum APK version of zero, empty scopes, a null app
 * package and a non-remote connection. requestService and setCallback ignore their arguments.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.Feature;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class StubServiceConnection implements ApiClient, ServiceConnection {

    @Override
    public final boolean isConnecting() {
        throw null;
    }

    @Override
    public final boolean isConnected() {
        throw null;
    }

    @Override
    public final String getEndpointPackageName() {
        // Objects.requireNonNull on a literal null always throws a NullPointerException with the
        // message "null reference", so this method never returns normally.
        Objects.requireNonNull(null, "null reference");
        throw null;
    }

    @Override
    public final void disconnect(String reason) {
        throw null;
    }

    @Override
    public final void connect(ConnectionCallback callback) {
        throw null;
    }

    @Override
    public final void requestService(AccountAccessor accessor, Set set) {
    }

    @Override
    public final String getAppPackage() {
        return null;
    }

    @Override
    public final boolean requiresAccount() {
        return false;
    }

    @Override
    public final Feature[] getAvailableFeatures() {
        // A fresh empty array is returned on each call, so callers never share a mutable array.
        return new Feature[0];
    }

    @Override
    public final int getMinApkVersion() {
        return 0;
    }

    @Override
    public final Set getScopes() {
        // The immutable shared empty set is returned, so callers cannot add scopes through it.
        return Collections.emptySet();
    }

    @Override
    public final void setCallback(ClientCallback callback) {

    }

    @Override
    public final boolean isRemote() {
        return false;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        throw null;
    }

}
