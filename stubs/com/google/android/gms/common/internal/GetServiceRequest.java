// Stand-in for Google Play services' GetServiceRequest (not served by a reachable registry): only the type is used.
package com.google.android.gms.common.internal;

public final class GetServiceRequest {
}
