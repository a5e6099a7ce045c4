// Stand-in for Google Play services' ConnectionResult: Play services are not available here.
package com.google.android.gms.common;

public final class ConnectionResult {
    ConnectionResult() {
    }
}
