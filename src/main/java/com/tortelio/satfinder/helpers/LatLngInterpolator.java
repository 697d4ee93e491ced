package com.tortelio.satfinder.helpers;

import com.google.android.gms.maps.model.LatLng;

/**
 * A point between a and b at the given fraction (0 gives a, 1 gives b).
 */
public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Along the great circle from a to b.
     */
    class Spherical implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double fromLat = Math.toRadians(a.latitude);
            double fromLng = Math.toRadians(a.longitude);
            double toLat = Math.toRadians(b.latitude);
            double toLng = Math.toRadians(b.longitude);
            double cosFromLat = Math.cos(fromLat);
            double cosToLat = Math.cos(toLat);

            // Central angle between the points (haversine)
            double angle = 2 * Math.asin(Math.sqrt(
                    Math.pow(Math.sin((fromLat - toLat) / 2), 2)
                            + cosFromLat * cosToLat * Math.pow(Math.sin((fromLng - toLng) / 2), 2)));
            double sinAngle = Math.sin(angle);

            // Same or very close points: straight line, across the antimeridian the short way
            if (sinAngle < 1E-6) {
                double lngDelta = b.longitude - a.longitude;
                if (lngDelta > 180)
                    lngDelta -= 360;
                else if (lngDelta < -180)
                    lngDelta += 360;
                return new LatLng(a.latitude + fraction * (b.latitude - a.latitude),
                        a.longitude + fraction * lngDelta);
            }

            double weightA = Math.sin((1 - fraction) * angle) / sinAngle;
            double weightB = Math.sin(fraction * angle) / sinAngle;

            // Weighted sum of the two points as unit vectors, back to latitude and longitude
            double x = weightA * cosFromLat * Math.cos(fromLng) + weightB * cosToLat * Math.cos(toLng);
            double y = weightA * cosFromLat * Math.sin(fromLng) + weightB * cosToLat * Math.sin(toLng);
            double z = weightA * Math.sin(fromLat) + weightB * Math.sin(toLat);

            double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
            double lng = Math.atan2(y, x);
            return new LatLng(Math.toDegrees(lat), Math.toDegrees(lng));
        }
    }
}
