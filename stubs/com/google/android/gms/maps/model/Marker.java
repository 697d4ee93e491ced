// Stand-in for Google Maps (play-services-maps needs Google Play services and its renderer, which
// Robolectric lacks). It keeps the map's state so that the app's code runs and tests can read it.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    // The map's list of markers, which remove() takes this one out of.
    private final List<Marker> markers;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private float rotation;
    private boolean infoWindowShown;

    // stand-in only: GoogleMap.addMarker makes markers
    public Marker(MarkerOptions options, List<Marker> markers) {
        this.markers = markers;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.rotation = options.rotation;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void remove() {
        markers.remove(this);
    }

    // stand-in only: lets tests see the map
    public BitmapDescriptor getIcon() {
        return icon;
    }

    // stand-in only: lets tests see the map
    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
