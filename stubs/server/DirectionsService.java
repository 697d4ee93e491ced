/*
 * Stand-in for the directions service (Google's Directions API, .../maps/api/directions/json),
 * which can't be had here. TrackingServer's dispatcher calls it for
 * /maps/api/directions/json?key=...&origin=LAT,LNG&destination=LAT,LNG.
 *
 * Answer (Google's shape, reduced):
 *   {"status":"OK","routes":[{"legs":[{"steps":[{"start_location":{"lat","lng"},
 *     "end_location":{"lat","lng"}}, ...]}]}]}
 * The route is STEPS straight steps from origin to destination (linear interpolation).
 * A missing or unreadable origin/destination answers {"status":"INVALID_REQUEST","routes":[]}.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsService {
    public static final int STEPS = 4;

    /** origin and destination as "LAT,LNG" (the query values the app sends). */
    public JSONObject route(String origin, String destination) {
        try {
            double[] from = parse(origin), to = parse(destination);
            if (from == null || to == null) {
                return new JSONObject().put("status", "INVALID_REQUEST").put("routes", new JSONArray());
            }
            JSONArray steps = new JSONArray();
            for (int i = 0; i < STEPS; i++) {
                steps.put(new JSONObject()
                        .put("start_location", point(from, to, (double) i / STEPS))
                        .put("end_location", point(from, to, (double) (i + 1) / STEPS)));
            }
            JSONObject leg = new JSONObject().put("steps", steps);
            JSONObject route = new JSONObject().put("legs", new JSONArray().put(leg));
            return new JSONObject().put("status", "OK").put("routes", new JSONArray().put(route));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject point(double[] a, double[] b, double f) throws JSONException {
        return new JSONObject().put("lat", round(a[0] + (b[0] - a[0]) * f)).put("lng", round(a[1] + (b[1] - a[1]) * f));
    }

    private static double round(double d) {   // 7 decimals, about a centimetre
        return Math.round(d * 1e7) / 1e7;
    }

    private static double[] parse(String latLng) {
        if (latLng == null) return null;
        String[] p = latLng.split(",");
        if (p.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
