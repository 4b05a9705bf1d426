// Stand-in for Google Play services' Feature (not served by a reachable registry): only the type is used.
package com.google.android.gms.common;

public final class Feature {
}
