// Stand-in for Google Maps (play-services-maps needs Google Play services and its renderer, which
// Robolectric lacks). It keeps the map's state so that the app's code runs and tests can read it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    // Where the camera goes; a null zoom keeps the current one.
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
