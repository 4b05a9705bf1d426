/*
 * A binder interface with one getService call taking callbacks and a GetServiceRequest.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.common.internal.GetServiceRequest;

public interface ServiceProvider extends IInterface {

    void getService(ServiceCallbacks callbacks, GetServiceRequest getServiceRequest);
}
