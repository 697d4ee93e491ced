/*
 * Moves a map marker smoothly from its current position to a target. One Runnable on the main
 * looper computes the elapsed fraction and eases it with AccelerateDecelerateInterpolator. It then
 * asks the given LatLngInterpolator for the point and re-posts itself every 16 ms until the
 * duration has passed. Marker calls run on the main thread.
 */
package com.tortelio.satfinder.helpers;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MarkerAnimation {

    /**
     * Moves the marker from where it is to finalPosition over duration ms, on the main thread.
     */
    public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator, final long duration) {
        // The start point is captured once, so each frame interpolates from the same origin.
        final LatLng startPosition = marker.getPosition();
        final Handler handler = new Handler(Looper.getMainLooper());
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // For example, with a duration of 1000, 250 ms elapsed gives t = 0.25. With a
                // duration of 0, t is NaN or infinity, both fail t < 1, and the marker jumps
                // straight to the target.
                float t = (float) (SystemClock.uptimeMillis() - start) / duration;
                if (t < 1) {
                    // Eases t, so the motion is slow at the ends and fastest in the middle.
                    float v = interpolator.getInterpolation(t);
                    marker.setPosition(latLngInterpolator.interpolate(v, startPosition, finalPosition));
                    // About 60 frames a second
                    handler.postDelayed(this, 16);
                } else {
                    // Ends exactly on the target
                    marker.setPosition(finalPosition);
                }
            }
        });
    }
}
