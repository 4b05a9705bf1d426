/*
 * A binder interface reporting a version number and a ServiceInfo; both calls may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface VersionedServiceInfo extends IInterface {
    int getVersion() throws RemoteException;

    ServiceInfo getInfo() throws RemoteException;
}
