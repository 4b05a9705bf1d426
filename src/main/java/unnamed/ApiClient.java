/*
 * Contract for a client of a remote service: connecting and disconnecting, connection state,
 * service requests, and queries for package names, scopes, features and the minimum APK version.
 */
package unnamed;

import com.google.android.gms.common.Feature;

import java.util.Set;

public interface ApiClient {
    boolean isConnecting();

    boolean isConnected();

    String getEndpointPackageName();

    void disconnect(String reason);

    void connect(ConnectionCallback callback);

    void requestService(AccountAccessor accessor, Set set);

    String getAppPackage();

    boolean requiresAccount();

    Feature[] getAvailableFeatures();

    int getMinApkVersion();

    Set getScopes();

    void setCallback(ClientCallback callback);

    boolean isRemote();
}
