// Stand-in for Google Play services' Api: Play services are not available here; it only names an API for GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api<O> {
    public Api() {
    }
}
