// Stand-in for Google Maps (play-services-maps needs Google Play services and its renderer, which
// Robolectric lacks). It keeps the map's state so that the app's code runs and tests can read it.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
