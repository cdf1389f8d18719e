// Stand-in for Google Play services' GoogleApiClient (not served here): only named as a type.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
