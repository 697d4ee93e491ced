/*
 * Runs the live map screen. It loads the users visible to the stored login into a spinner; each
 * selection fetches that user's vehicles, which fill the list and get one map marker each. A
 * repeating task on the main thread fetches the selected user's vehicles again every ten seconds
 * between onResume and onPause. The map and the location answer can arrive in either order, so
 * both end in showMarkers, which waits for the map. Per-vehicle options open history, send engine
 * or speed-limit commands, or draw a route; the static fields hold the latest lists for other
 * screens.
 */
package com.tortelio.satfinder.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.adapters.DevicesAdapter;
import com.tortelio.satfinder.api.RetrofitWebService;
import com.tortelio.satfinder.databinding.ActivityMainBinding;
import com.tortelio.satfinder.helpers.MyPreferences;
import com.tortelio.satfinder.helpers.SpinnerAdapter;
import com.tortelio.satfinder.models.User;
import com.tortelio.satfinder.models.Vehicle;
import com.tortelio.satfinder.models.VehiclesManagement;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback,
        DevicesAdapter.OnOptionsViewClickListener, DevicesAdapter.OnItemClickListener,
        BottomNavigationView.OnNavigationItemSelectedListener {

    // Read by the other screens
    public static ArrayList<User> users = new ArrayList<>();
    /**
     * Filled alongside users, so index i in both lists is the same user.
     */
    public static ArrayList<String> userNames = new ArrayList<>();
    /**
     * The raw "Data" array of the last answer accepted for the selected user.
     */
    public static JSONArray locations = new JSONArray();
    /**
     * Vehicle names, in the same order as vehiclesManagement.getVehicles().
     */
    public static ArrayList<String> vehicles = new ArrayList<>();
    /**
     * Built from an empty array, so it is never null before the first answer arrives.
     */
    public static VehiclesManagement vehiclesManagement = new VehiclesManagement(new JSONArray());
    /**
     * Index i is the marker of vehicle i. Markers are reused across refreshes and cleared when a
     * new map arrives.
     */
    public static ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Index into vehicles. It resets to 0 when the user changes and whenever a new answer has
     * fewer vehicles.
     */
    public static int selectedDevice;
    public static Spinner spUsers;
    public static String fromText = "", toText = "";
    public static SpinnerAdapter reportTypeAdapter;

    /**
     * Ten seconds, in milliseconds.
     */
    private static final long REFRESH_INTERVAL = 10000;

    ActivityMainBinding binding;
    MyPreferences preferences;
    Intent intent;
    GoogleMap mMap;
    DevicesAdapter adapter;
    /**
     * The one route line on the map; drawing a new route removes this one first.
     */
    Polyline route;
    /**
     * Set when a user is selected and cleared by showMarkers after one camera move, so periodic
     * refreshes don't pull the camera away from where the user moved it.
     */
    boolean moveCamera;
    /**
     * Bound to the main looper, so each refresh touches views and the map on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // Until the users have loaded the spinner is empty, so that round is skipped, but the
            // chain keeps going.
            if (spUsers.getSelectedItem() != null)
                getLocationsAPI();
            // Each run posts the next one; removeCallbacks in onPause breaks the chain.
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        preferences = new MyPreferences(this);
        spUsers = binding.spUsers;

        binding.toolbar.inflateMenu(R.menu.main_menu);
        // Every menu item opens the password screen; the clicked item is ignored.
        binding.toolbar.setOnMenuItemClickListener(item -> {
            startActivity(new Intent(this, EditPasswordActivity.class));
            return true;
        });

        reportTypeAdapter = new SpinnerAdapter(this, R.layout.spinner_dropdown_item,
                Arrays.asList(getResources().getStringArray(R.array.report_types)));
        reportTypeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        adapter = new DevicesAdapter();
        adapter.setListeners(this);
        binding.rvDevices.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rvDevices.setAdapter(adapter);

        binding.bnNavigation.setOnNavigationItemSelectedListener(this);

        spUsers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new user starts again from their first vehicle with no name selected in the
                // list, and their first answer moves the camera.
                selectedDevice = 0;
                DevicesAdapter.selectedName = "";
                moveCamera = true;
                getLocationsAPI();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady receives the map later; until then showMarkers does nothing.
        mapFragment.getMapAsync(this);

        // Users are fetched once per creation; locations follow from the spinner's selection.
        getUsersAPI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the real-time tab when returning from another screen. The listener returns true
        // for that item without starting anything.
        binding.bnNavigation.setSelectedItemId(R.id.real_time);
        // Paired with removeCallbacks in onPause, so only one refresh chain runs while the screen
        // is visible.
        handler.postDelayed(refresh, REFRESH_INTERVAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(refresh);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Markers belong to a map: a new map gets its own
        markers.clear();
        // Draws markers for any vehicles that loaded before the map did.
        showMarkers();
    }

    private void getUsersAPI() {
        binding.loader.setVisibility(View.VISIBLE);
        // Sends the username and hashed password that login stored.
        RetrofitWebService.getService("https://fleet-portal.example/api/users/getusers/").getUsers(preferences.getPreference("username"), preferences.getPreference("password")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                binding.loader.setVisibility(View.GONE);
                try {
                    // Expects {"users":[...]}. If any of the twelve fields is missing, getString
                    // throws: the lists keep the entries read so far, and the spinner keeps its
                    // old adapter.
                    JSONArray array = new JSONObject(response.body().string()).getJSONArray("users");
                    users.clear();
                    userNames.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        users.add(new User(object.getString("user_name"), object.getString("id"), object.getString("name"),
                                object.getString("phone"), object.getString("device_limit"), object.getString("email"),
                                object.getString("time_zone"), object.getString("role"), object.getString("start_date"),
                                object.getString("end_date"), object.getString("parent_id"), object.getString("invoice")));
                        userNames.add(object.getString("user_name"));
                    }
                    SpinnerAdapter usersAdapter = new SpinnerAdapter(MainActivity.this, R.layout.spinner_dropdown_item, userNames);
                    usersAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    // Once the spinner shows this list and selects a user, its listener starts the
                    // first location fetch.
                    spUsers.setAdapter(usersAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                binding.loader.setVisibility(View.GONE);
                // The retry runs the whole user fetch again.
                showRetry(v -> getUsersAPI());
            }
        });
    }

    private void getLocationsAPI() {
        // Both callers reach this with a user selected: the refresh checks first, and the listener
        // runs on a selection. The name is captured so the answer can be matched to it.
        String user = spUsers.getSelectedItem().toString();
        RetrofitWebService.getService("https://fleet-portal.example/api/updateapi/location/").getLocations(preferences.getPreference("username"), preferences.getPreference("password"), user).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // An answer for a user who is no longer chosen is dropped
                if (!user.equals(String.valueOf(spUsers.getSelectedItem())))
                    return;
                try {
                    // Replaces the shared array only after the answer has been checked against the
                    // current user.
                    locations = new JSONObject(response.body().string()).getJSONArray("Data");
                    vehiclesManagement = new VehiclesManagement(locations);
                    vehicles.clear();
                    for (Vehicle vehicle : vehiclesManagement.getVehicles())
                        vehicles.add(vehicle.getName());
                    // For example, with the fifth vehicle selected and an answer of three
                    // vehicles, the index falls back to 0 so it stays inside the list.
                    if (selectedDevice >= vehicles.size())
                        selectedDevice = 0;
                    adapter.submitList(vehiclesManagement.getVehicles());
                    // The list and the markers are updated from the same getVehicles() order, so
                    // positions in one match the other.
                    showMarkers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // No loader is shown for location fetches. The retry uses the user selected at the
                // time it is tapped.
                showRetry(v -> getLocationsAPI());
            }
        });
    }

    // One marker a vehicle, in the order of the list
    private void showMarkers() {
        // Either the map or the locations may be missing when this runs; the later of the two
        // redraws.
        if (mMap == null || vehiclesManagement == null)
            return;
        ArrayList<Vehicle> list = vehiclesManagement.getVehicles();
        // Extra markers are dropped from the end and taken off the map: with five markers and
        // three vehicles, indexes 4 and 3 go.
        while (markers.size() > list.size())
            markers.remove(markers.size() - 1).remove();
        for (int i = 0; i < list.size(); i++) {
            // Existing markers are moved and renamed instead of being recreated, so each refresh
            // adds markers only for new vehicles.
            if (i < markers.size()) {
                markers.get(i).setPosition(list.get(i).getPosition());
                markers.get(i).setTitle(list.get(i).getName());
            } else {
                markers.add(mMap.addMarker(new MarkerOptions().position(list.get(i).getPosition()).title(list.get(i).getName())));
            }
        }
        // Only the first draw after a selection moves the camera, to the selected vehicle at zoom
        // 14.
        if (moveCamera && !list.isEmpty()) {
            moveCamera = false;
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(list.get(selectedDevice).getPosition(), 14f));
        }
    }

    @Override
    public void onItemClicked(Vehicle vehicle, int position) {
        // Stored for other screens and for the camera in later draws.
        selectedDevice = position;
        if (mMap != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(vehicle.getPosition(), 16f));
            // Markers follow the list's order, so the adapter position picks this vehicle's
            // marker.
            markers.get(position).showInfoWindow();
        }
    }

    @Override
    public void onOptionsViewClicked(Vehicle vehicle, int position) {
        new AlertDialog.Builder(this)
                .setTitle(vehicle.getName())
                .setItems(R.array.vehicle_options, (dialog, which) -> {
                    // which is the index into vehicle_options, so that array's order must stay:
                    // history, two engine commands, speed limit, directions.
                    switch (which) {
                        case 0:
                            intent = new Intent(this, HistoryActivity.class);
                            intent.putExtra("name", vehicle.getName());
                            intent.putExtra("serial", vehicle.getSerial());
                            startActivity(intent);
                            break;
                        case 1:
                        case 2:
                            // Option 1 sends engine 0 and option 2 sends engine 1.
                            controlEngineAPI(vehicle.getSerial(), which == 2 ? 1 : 0);
                            break;
                        case 3:
                            showSpeedLimitDialog(vehicle);
                            break;
                        case 4:
                            getDirection(vehicle);
                            break;
                    }
                }).show();
    }

    private void controlEngineAPI(String serial, int engine) {
        // The answer is read under the key "engine".
        RetrofitWebService.getService("https://fleet-portal.example/api/engine/").controlEngine(preferences.getPreference("username"), preferences.getPreference("password"), serial, engine).enqueue(new AnswerCallback("engine"));
    }

    private void showSpeedLimitDialog(Vehicle vehicle) {
        EditText edSpeedLimit = new EditText(this);
        // Digits only, so parseInt below sees no sign or letters.
        edSpeedLimit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edSpeedLimit.setText(String.valueOf(vehicle.getSpeed_limit()));
        new AlertDialog.Builder(this)
                .setTitle(R.string.speed_limit)
                .setView(edSpeedLimit)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // An empty field sends nothing; the dialog closes either way.
                    if (!edSpeedLimit.getText().toString().isEmpty())
                        RetrofitWebService.getService("https://fleet-portal.example/api/speedlimit/").speedLimit(preferences.getPreference("username"), preferences.getPreference("password"), vehicle.getSerial(), Integer.parseInt(edSpeedLimit.getText().toString())).enqueue(new AnswerCallback("speed_limit"));
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    // From this device's last known location to the vehicle, drawn on the map
    private void getDirection(Vehicle vehicle) {
        // Without the permission, the request is made and the method returns. A route is drawn
        // only on a later call made with the permission held.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GPS is tried first, then the network provider. If neither has a fix, a toast is shown
        // and no request is made.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            Toast.makeText(this, getString(R.string.location_unknown), Toast.LENGTH_SHORT).show();
            return;
        }
        // Sent as "lat,lng" text, for example "30.05,31.23".
        String origin = location.getLatitude() + "," + location.getLongitude();
        String destination = vehicle.getPosition().latitude + "," + vehicle.getPosition().longitude;
        RetrofitWebService.getService("https://maps.googleapis.com/maps/api/directions/").getDirection(origin, destination).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    JSONArray routes = new JSONObject(response.body().string()).getJSONArray("routes");
                    if (routes.length() == 0) {
                        Toast.makeText(MainActivity.this, getString(R.string.no_route), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the first route's first leg is used.
                    JSONArray steps = routes.getJSONObject(0).getJSONArray("legs").getJSONObject(0).getJSONArray("steps");
                    PolylineOptions options = new PolylineOptions().width(8).color(getResources().getColor(R.color.colorPrimary));
                    // The start of the first step, then the end of every step: three steps give
                    // four points joined by straight segments.
                    options.add(toLatLng(steps.getJSONObject(0).getJSONObject("start_location")));
                    for (int i = 0; i < steps.length(); i++)
                        options.add(toLatLng(steps.getJSONObject(i).getJSONObject("end_location")));
                    // Removing the previous line keeps only one route on the map.
                    if (route != null)
                        route.remove();
                    route = mMap.addPolyline(options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // The retry checks the permission and the device location again.
                showRetry(v -> getDirection(vehicle));
            }
        });
    }

    private static LatLng toLatLng(JSONObject object) throws JSONException {
        return new LatLng(object.getDouble("lat"), object.getDouble("lng"));
    }

    // Shows the server's answer to a vehicle command: {"<key>":"true"} when it was taken
    private class AnswerCallback implements Callback<ResponseBody> {
        /**
         * The answer's key that carries "true" for this command.
         */
        private final String key;

        AnswerCallback(String key) {
            this.key = key;
        }

        @Override
        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            try {
                // Any value other than "true" shows the connection error. A missing key or an
                // unreadable body throws, and no toast is shown.
                boolean sent = new JSONObject(response.body().string()).getString(key).equals("true");
                Toast.makeText(MainActivity.this, getString(sent ? R.string.command_sent : R.string.connection_error), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            // A Retrofit call runs only once, so the retry enqueues a clone and reuses this
            // callback with the same key.
            showRetry(v -> call.clone().enqueue(this));
        }
    }

    /**
     * The snackbar stays until it is dismissed or its retry is tapped.
     */
    private void showRetry(View.OnClickListener retry) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        snackbar.setAction(getString(R.string.retry), retry);
        snackbar.show();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Real-time is this screen, so it is accepted without opening anything.
        switch (item.getItemId()) {
            case R.id.real_time:
                return true;
            case R.id.reports:
                intent = new Intent(this, ReportsActivity.class);
                break;
            case R.id.dashboard:
                intent = new Intent(this, DashboardActivity.class);
                break;
            case R.id.alerts:
                intent = new Intent(this, AlertsActivity.class);
                break;
            case R.id.settings:
                intent = new Intent(this, SettingsActivity.class);
                break;
            default:
                // Unknown items are not selected.
                return false;
        }
        // The new screen opens on top, and this activity stays below it.
        startActivity(intent);
        return true;
    }
}
