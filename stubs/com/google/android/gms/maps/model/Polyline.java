// Stand-in for Google Maps (play-services-maps needs Google Play services and its renderer, which
// Robolectric lacks). It keeps the map's state so that the app's code runs and tests can read it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    // The map's list of polylines, which remove() takes this one out of.
    private final List<Polyline> polylines;
    private final List<LatLng> points;
    private final int color;

    // stand-in only: GoogleMap.addPolyline makes polylines
    public Polyline(PolylineOptions options, List<Polyline> polylines) {
        this.polylines = polylines;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        polylines.remove(this);
    }

    // stand-in only: lets tests see the map
    public int getColor() {
        return color;
    }
}
