/*
 * Replays a vehicle's recorded route on a Google map. A filter dialog collects a start and end
 * date-time, a playback speed and whether stationary points count; applying it fetches the
 * history, draws the route in red, places a marker on the first point and fills the point list the
 * rest of the screen uses. The play button starts a background task that moves the marker one
 * point per interval, while a countdown shows the remaining time and a repeating camera runnable
 * follows the marker and traces the covered path in green. Shared fields (list, interval, played,
 * currentPlayPosition, isPlaying) link the dialog, list taps, seek bar, play task and camera loop,
 * and the map must be ready before filters are applied because applying clears it.
 */
package com.tortelio.satfinder.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.adapters.HistoryAdapter;
import com.tortelio.satfinder.api.RetrofitWebService;
import com.tortelio.satfinder.databinding.ActivityHistoryBinding;
import com.tortelio.satfinder.databinding.DialogHistoryOptionsBinding;
import com.tortelio.satfinder.helpers.LatLngInterpolator;
import com.tortelio.satfinder.helpers.MarkerAnimation;
import com.tortelio.satfinder.helpers.MyPreferences;
import com.tortelio.satfinder.helpers.SpinnerAdapter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own map-ready callback, click handler for every button and row-click listener for
 * the history list.
 */
public class HistoryActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener, HistoryAdapter.OnItemClickListener {
    ActivityHistoryBinding binding;
    /**
     * name and serial come from the launching intent; fromText/toText are the texts shown in the
     * dialog and are compared to detect unchanged filters; from/to are those texts with separators
     * stripped, as sent to the service; minutes/seconds hold the last formatted timer parts.
     */
    String name, serial,
            minutes, seconds,
            from, to,
            fromText, toText;
    GoogleMap mMap;
    Handler cameraHandler;
    /**
     * resultsAll keeps every returned record and resultsMoving only those whose position differs
     * from the last kept one; listAll/listMoving hold the matching positions, and list points to
     * whichever the filter chose, so an index in list is also a row index in the adapter.
     */
    JSONArray resultsAll, resultsMoving;
    ArrayList<LatLng> listAll, listMoving, list;
    HistoryAdapter adapter;
    MyPreferences preferences;
    /**
     * currentPlayPosition is the index in list the marker moves to next. The per-point step is
     * 20000 - speed * 180 ms, so the default speed of 50 gives 11000 ms.
     */
    int currentPlayPosition, speed = 50;
    CountDownTimer timer;
    Marker marker;
    /**
     * isSatellite mirrors the stored map-type preference; showAll is true when the status spinner
     * reads "All".
     */
    boolean isSatellite, showAll = false;
    /**
     * Last zoom the user chose, reused whenever the camera follows or jumps to the marker.
     */
    float currentZoom = 16f;
    PlayAsyncTask task;
    /**
     * Red route segments drawn when a history loads.
     */
    ArrayList<Polyline> polyLines = new ArrayList<>();
    /**
     * Green segments traced during playback; they are removed at the start of each new run.
     */
    ArrayList<Polyline> elapsedDistance = new ArrayList<>();
    BitmapDescriptor movingCar;
    /**
     * End of the last green segment, where the next one starts.
     */
    LatLng prevPos;
    /**
     * Start date picked in the date dialog; it becomes the earliest date the end picker allows.
     */
    Date date;
    private SpinnerAdapter vehicleStatusAdapter;
    /**
     * Milliseconds spent on each point, both for the sleep in the play task and the marker
     * animation.
     */
    long interval;
    private Geocoder geocoder;
    Snackbar snackbar;
    /**
     * True while the play thread steps through points; it gates camera following and row taps.
     */
    boolean isPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_history);
        preferences = new MyPreferences(this);
        // Both values come from the starting intent; name becomes the marker title and serial
        // selects the vehicle in the history request.
        name = getIntent().getStringExtra("name");
        serial = getIntent().getStringExtra("serial");

        cameraHandler = new Handler();

        listAll = new ArrayList<>();
        listMoving = new ArrayList<>();

        // The "All" label has to keep matching the equalsIgnoreCase("all") check that sets showAll
        // when filters are applied.
        ArrayList<String> vehicleStatus = new ArrayList<>();
        vehicleStatus.add("Moving");
        vehicleStatus.add("All");

        vehicleStatusAdapter = new SpinnerAdapter(this, R.layout.spinner_dropdown_item, vehicleStatus);
        vehicleStatusAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        geocoder = new Geocoder(this, Locale.getDefault());

        binding.rvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        binding.btnPlay.setOnClickListener(this);
        binding.btnShowAddress.setOnClickListener(this);
        binding.btnSettings.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.btnHideRv.setOnClickListener(this);
        binding.ivMapType.setOnClickListener(this);

        // Only the release of the thumb matters; the other two callbacks do nothing.
        binding.sbSpeed.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // played is non-zero only after playback or a row tap has moved the marker, so a
                // speed change before either only takes effect at the next load or dialog apply.
                if (played != 0) {
                    speed = seekBar.getProgress();

                    // For example, speed 80 gives 20000 - 14400 = 5600 ms per point; the running
                    // task reads the field at its next sleep, so the new pace starts with the next
                    // point.
                    interval = 20000 - speed * 180;

                    Log.d("interval", interval + "");

                    // Any exception, such as when only a row tap has run and no play task exists
                    // yet, is just logged and leaves the timer text as it was.
                    try {
                        // While playing, the countdown restarts from the remaining points times
                        // the new interval; while paused, only the displayed time is refreshed so
                        // the countdown restarts on resume.
                        if (!task.getPause()) {
                            timer.cancel();
                            startTimer((list.size() - played) * interval);
                        } else {
                            long totalTime = (list.size() - played) * interval;

                            // Minutes are not taken modulo 60 and seconds are; for example, 125000
                            // ms shows as "02" and "05".
                            minutes = String.valueOf((totalTime / 60000));
                            if (minutes.length() == 1)
                                minutes = "0".concat(minutes);
                            seconds = String.valueOf((totalTime / 1000) % 60);
                            if (seconds.length() == 1)
                                seconds = "0".concat(seconds);

                            binding.tvTimer.setText(String.format(getString(R.string.timer), minutes, seconds));
                        }
                    } catch (Exception e) {
                        Log.d("asd", e.getMessage());
                    }
                }
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later on the main thread and sets mMap.
        mapFragment.getMapAsync(this);

        movingCar = BitmapDescriptorFactory.fromResource(R.drawable.ic_moving_car);

        // The dialog opens straight away and cannot be dismissed by back or an outside tap, so the
        // first thing the user does is choose a range.
        showOptionsDialog();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Restores the map type saved by the map-type toggle.
        if (preferences.getPreference("isSatellite").equals("true")) {
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            binding.ivMapType.setImageResource(R.drawable.ic_map);
            isSatellite = true;
        }

        // Keeps currentZoom in step with the user's zoom changes; a zoom of exactly 2 is not
        // stored.
        mMap.setOnCameraChangeListener(position -> {
            if (position.zoom != 2 && position.zoom != currentZoom) {
                currentZoom = position.zoom;
                Log.d("zoom", "Now, Zoom Factor IS: " + currentZoom);
            }
        });
    }

    /**
     * Builds a new dialog on each call, prefilled from the last applied texts, speed and status so
     * reopening shows the current filter.
     */
    private void showOptionsDialog() {
        Dialog dialog = new Dialog(this, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        DialogHistoryOptionsBinding sDialog = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_history_options, null, false);
        dialog.setContentView(sDialog.getRoot());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        sDialog.spVehicleStatus.setAdapter(vehicleStatusAdapter);

        sDialog.ivClose.setOnClickListener(view -> dialog.cancel());
        // With no input type the keyboard stays closed; the text is filled only through the date
        // and time pickers.
        sDialog.edFrom.setInputType(InputType.TYPE_NULL);
        sDialog.edFrom.setText(fromText);
        sDialog.edTo.setInputType(InputType.TYPE_NULL);
        sDialog.edTo.setText(toText);
        sDialog.sbSpeed.setProgress(speed);

        sDialog.edFrom.setOnClickListener(view -> datePicker(sDialog.edFrom, true));
        // The end picker opens only once a start is present, because it limits its earliest day
        // with the start date.
        sDialog.edTo.setOnClickListener(view -> {
            if (!sDialog.edFrom.getText().toString().isEmpty())
                datePicker(sDialog.edTo, false);
        });
        if (showAll)
            sDialog.spVehicleStatus.setSelection(1, true);
        else
            sDialog.spVehicleStatus.setSelection(0, true);
        sDialog.btnApplyFilters.setOnClickListener(view -> {
            // A date alone in the form yyyy/MM/dd is 10 characters, and the picked time adds " -
            // HH:mm:00" to make 21, so this rejects a field where the time picker was dismissed.
            if (sDialog.edFrom.getText().toString().length() <= 10) {
                sDialog.edFrom.setError(getString(R.string.selectDateAndTime));
            } else if (sDialog.edTo.getText().toString().length() <= 10) {
                sDialog.edTo.setError(getString(R.string.selectDateAndTime));
            } else {
                // fromText is null only before the first successful apply. After that, only the
                // two texts are compared, so changing just the speed or status shows the
                // no-changes toast and keeps the old settings.
                if (fromText != null) {
                    if (fromText.equals(sDialog.edFrom.getText().toString())
                            && toText.equals(sDialog.edTo.getText().toString())) {
                        Toast.makeText(this, getString(R.string.noChanges), Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.cancel();
                        fromText = sDialog.edFrom.getText().toString();
                        // Removes slashes, spaces, dashes and colons, so "yyyy/MM/dd - HH:mm:00"
                        // becomes the 14-digit "yyyyMMddHHmm00", then passes the result through
                        // preferences.arCharToEng.
                        from = preferences.arCharToEng(
                                sDialog.edFrom.getText().toString().replace("/", "")
                                        .replace(" ", "")
                                        .replace("-", "")
                                        .replace(":", ""));

                        toText = sDialog.edTo.getText().toString();
                        to = preferences.arCharToEng(
                                sDialog.edTo.getText().toString().replace("/", "")
                                        .replace(" ", "")
                                        .replace("-", "")
                                        .replace(":", ""));

                        speed = sDialog.sbSpeed.getProgress();
                        showAll = sDialog.spVehicleStatus.getSelectedItem().toString().equalsIgnoreCase("all");
                        // Clears the old marker and all lines, and mMap must already be set here.
                        // The red segment list is cleared too, but the green trail list is emptied
                        // only when the next playback starts.
                        mMap.clear();
                        binding.btnShowAddress.setVisibility(View.GONE);
                        binding.btnPlay.setVisibility(View.GONE);
                        listAll.clear();
                        listMoving.clear();
                        polyLines.clear();
                        binding.sbSpeed.setProgress(speed);
                        // A seek into the old route doesn't carry over to the new one
                        currentPlayPosition = 0;
                        played = 0;

                        callHistoryApi();
                    }
                } else {
                    // First apply: the same steps as above, without the position reset, which
                    // still holds its starting value of zero.
                    dialog.cancel();
                    fromText = sDialog.edFrom.getText().toString();
                    from = preferences.arCharToEng(
                            sDialog.edFrom.getText().toString().replace("/", "")
                                    .replace(" ", "")
                                    .replace("-", "")
                                    .replace(":", ""));

                    toText = sDialog.edTo.getText().toString();
                    to = preferences.arCharToEng(
                            sDialog.edTo.getText().toString().replace("/", "")
                                    .replace(" ", "")
                                    .replace("-", "")
                                    .replace(":", ""));

                    speed = sDialog.sbSpeed.getProgress();
                    showAll = sDialog.spVehicleStatus.getSelectedItem().toString().equalsIgnoreCase("all");
                    mMap.clear();
                    binding.btnShowAddress.setVisibility(View.GONE);
                    binding.btnPlay.setVisibility(View.GONE);
                    listAll.clear();
                    listMoving.clear();
                    polyLines.clear();
                    binding.sbSpeed.setProgress(speed);

                    callHistoryApi();
                }
            }
        });

        dialog.show();
    }

    private void datePicker(TextView editText, boolean isFrom) {
        // The pickers open on today's date.
        Calendar mCurrentDate = Calendar.getInstance();
        int mYear = mCurrentDate.get(Calendar.YEAR);
        int mMonth = mCurrentDate.get(Calendar.MONTH);
        int mDay = mCurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, selectedYear, selectedMonth, selectedDay) -> {
            mCurrentDate.set(Calendar.YEAR, selectedYear);
            mCurrentDate.set(Calendar.MONTH, selectedMonth);
            mCurrentDate.set(Calendar.DAY_OF_MONTH, selectedDay);
            // Only the start picker records its date, and that date becomes the end picker's
            // minimum.
            if (isFrom) {
                date = mCurrentDate.getTime();
            }
            // Writes the date part at once; the time picker then appends to it.
            editText.setText(new SimpleDateFormat("yyyy/MM/dd").format(mCurrentDate.getTime()));
            // Opens a 24-hour time picker at 00:00 right after the date is chosen.
            TimePickerDialog mTimePicker = new TimePickerDialog(this, (timePicker, selectedHour, selectedMinute) -> {
                // Builds the suffix with zero padding and fixed seconds; for example, hour 9 and
                // minute 5 give " - 09:05:00".
                String time = " - ";
                if (selectedHour < 10)
                    time = time.concat("0" + selectedHour + ":");
                else
                    time = time.concat(selectedHour + ":");

                if (selectedMinute < 10)
                    time = time.concat("0" + selectedMinute + ":00");
                else
                    time = time.concat(selectedMinute + ":00");

                // Appending gives the full 21-character text the apply check requires.
                editText.setText(editText.getText().toString().concat(time));
            }, 0, 0, true);
            mTimePicker.show();

        }, mYear, mMonth, mDay);

        // The end date cannot be earlier than the chosen start date
        if (!isFrom) {
            datePickerDialog.getDatePicker().setMinDate(date.getTime());
        }

        datePickerDialog.show();
    }

    private void callHistoryApi() {
        binding.loader.setVisibility(View.VISIBLE);
        // Sends the stored username and password, the vehicle serial and the compact from/to
        // values. Retrofit on Android delivers both callbacks on the main thread, so they touch
        // views directly.
        Call<ResponseBody> call = RetrofitWebService.getService("https://tracker.example/api/history/history/")
                .getHistory(preferences.getPreference("username"), preferences.getPreference("password"), serial, from, to);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    binding.loader.setVisibility(View.GONE);
                    // A missing body or malformed JSON throws here and ends in onFailure below,
                    // which offers a retry.
                    JSONObject object = new JSONObject(response.body().string());
                    resultsAll = object.getJSONArray("data");
                    // An empty data array hides the play button, list toggle and list, leaving the
                    // map blank.
                    if (resultsAll.length() != 0) {
                        resultsMoving = new JSONArray();
                        // Recomputes the step from the speed applied in the dialog.
                        interval = 20000 - speed * 180;

                        if (interval == 0)
                            interval = 500;

                        Log.d("interval", interval + "");

                        // The first record places the marker, camera and start of the green trail.
                        LatLng pos = new LatLng(Double.parseDouble(resultsAll.getJSONObject(0).getString("lat")), Double.parseDouble(resultsAll.getJSONObject(0).getString("lng")));
                        prevPos = pos;
                        marker = mMap.addMarker(new MarkerOptions().position(pos).title(name).icon(movingCar).flat(true));

                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 16f));
                        binding.btnPlay.setVisibility(View.VISIBLE);
                        binding.btnHideRv.setVisibility(View.VISIBLE);
                        binding.btnShowAddress.setVisibility(View.VISIBLE);

                        // Starts the repeating camera loop; its first run comes 500 ms later,
                        // after list has been set at the end of this method.
                        cameraHandler();

                        // The first point goes into both lists and into resultsMoving, so index 0
                        // lines up in every collection.
                        listAll.add(pos);
                        listMoving.add(pos);
                        resultsMoving.put(resultsAll.get(0));

                        // Each record is compared with the raw record before it to decide whether
                        // to draw a red segment.
                        for (int i = 1; i < resultsAll.length(); i++) {
                            LatLng prev = new LatLng(Double.parseDouble(resultsAll.getJSONObject(i - 1).getString("lat")), Double.parseDouble(resultsAll.getJSONObject(i - 1).getString("lng")));
                            LatLng curr = new LatLng(Double.parseDouble(resultsAll.getJSONObject(i).getString("lat")), Double.parseDouble(resultsAll.getJSONObject(i).getString("lng")));

                            // Segments between identical points are skipped unless all points are
                            // shown.
                            if (!prev.equals(curr) || showAll) {
                                polyLines.add(mMap.addPolyline(new PolylineOptions()
                                        .add(prev, curr)
                                        .width(5)
                                        .zIndex(1)
                                        .color(getResources().getColor(R.color.red))));
                            }

                            listAll.add(curr);

                            // Only positions that differ from the previous one count as moving
                            if (!listMoving.get(listMoving.size() - 1).equals(curr)) {
                                listMoving.add(curr);
                                resultsMoving.put(resultsAll.get(i));
                            }
                        }

                        binding.llHistory.setVisibility(View.VISIBLE);
                        binding.btnHideRv.setImageResource(R.drawable.ic_arrow_drop_down);

                        // The adapter receives the same subset as list, so row positions and play
                        // positions match.
                        if (showAll)
                            adapter = new HistoryAdapter(HistoryActivity.this, resultsAll);
                        else
                            adapter = new HistoryAdapter(HistoryActivity.this, resultsMoving);

                        binding.rvHistory.setAdapter(adapter);

                        // Fixes which point list playback, seeking and the timer use until the
                        // next load.
                        list = (showAll) ? listAll : listMoving;

                        Log.d("listAll", listAll.size() + "");
                        Log.d("listMoving", listMoving.size() + "");
                    } else {
                        binding.btnPlay.setVisibility(View.GONE);
                        binding.btnHideRv.setVisibility(View.GONE);
                        binding.llHistory.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing problems get the same retry snackbar as network errors.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                binding.loader.setVisibility(View.GONE);
                // The snackbar stays until the user taps retry, which repeats the whole request
                // with the same filters.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                snackbar.setAction(getString(R.string.retry), view -> callHistoryApi());
                snackbar.show();
            }
        });
    }

    @Override
    public void onItemClicked(JSONObject object, int position) {
        // Taps are ignored while playing; when paused or stopped they move the marker to that row.
        if (!isPlaying) {
            try {
                // Seeking sets the position to the tapped row. The next play skips to the
                // following point, because onPreExecute increments the position and keeps the
                // marker where it is when the position is not zero.
                currentPlayPosition = position;
                played = position + 1;
                LatLng pos = new LatLng(Double.parseDouble(object.getString("lat")), Double.parseDouble(object.getString("lng")));
                marker.setPosition(pos);
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, currentZoom));

                // Remaining time counts the points after the tapped one; for example, with 10
                // points, row 3 and 11000 ms it is (10 - 4) * 11000 = 66000 ms, shown as "01" and
                // "06".
                long totalTime = (list.size() - played) * interval;

                String minutes = String.valueOf((totalTime / 60000));
                if (minutes.length() == 1)
                    minutes = "0".concat(minutes);
                String seconds = String.valueOf((totalTime / 1000) % 60);
                if (seconds.length() == 1)
                    seconds = "0".concat(seconds);

                binding.tvTimer.setText(String.format(getString(R.string.timer), minutes, seconds));

                // Highlights the tapped row by the adapter's selected index.
                adapter.selected = position;
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Rhumb-line bearing in degrees (0..360) from begin to end
    public double getBearing(LatLng begin, LatLng end) {
        double lat1 = radians(begin.latitude);
        double long1 = radians(begin.longitude);
        double lat2 = radians(end.latitude);
        double dLon = radians(end.longitude) - long1;
        // dPhi is the difference of the two latitudes on the Mercator projection, which makes the
        // bearing a constant-heading one; for example, heading due east on the equator gives dPhi
        // 0 and atan2(dLon, 0) = 90°.
        double dPhi = Math.log(Math.tan(lat2 / 2.0 + Math.PI / 4.0)
                / Math.tan(lat1 / 2.0 + Math.PI / 4.0));

        // Take the shorter way around the antimeridian
        if (Math.abs(dLon) > Math.PI) {
            // For example, going from 170° to -170° longitude gives dLon = -340°, which becomes
            // +20°, so the car points east across the antimeridian.
            if (dLon > 0.0)
                dLon = -(2.0 * Math.PI - dLon);
            else
                dLon += 2.0 * Math.PI;
        }

        // Adding 360 before the modulo maps atan2's -180..180 range onto 0..360; -90 becomes 270.
        return (degrees(Math.atan2(dLon, dPhi)) + 360.0) % 360.0;
    }

    /**
     * Re-posts itself every 500 ms until the screen is left or destroyed; the handler was made on
     * the main thread, so the post runs there even when made from the worker thread.
     */
    public void cameraHandler() {
        cameraHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed())
                    return;
                // The worker thread only hops back to the UI thread and schedules the next round;
                // all map work happens inside runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            runOnUiThread(() -> {
                                if (isPlaying) {
                                    // While playing, the camera follows the marker at the user's
                                    // zoom.
                                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), currentZoom));
                                    // Draws a green piece from prevPos to where the animated
                                    // marker is now, except for the very first piece when prevPos
                                    // is the last point of the list.
                                    if (elapsedDistance.size() != 0 || list.indexOf(prevPos) != list.size() - 1) {
                                        elapsedDistance.add(mMap.addPolyline(new PolylineOptions()
                                                .add(prevPos, marker.getPosition())
                                                .width(5)
                                                .zIndex(2)
                                                .color(getResources().getColor(R.color.green))));
                                        // Moves prevPos to the end of the piece just drawn, so the
                                        // pieces join into a continuous trail.
                                        prevPos = elapsedDistance.get(elapsedDistance.size() - 1).getPoints().get(elapsedDistance.get(elapsedDistance.size() - 1).getPoints().size() - 1);
                                    }
                                } else {
                                    // While paused or stopped, prevPos follows the marker so the
                                    // trail resumes exactly where the marker stands.
                                    prevPos = marker.getPosition();
                                }
                            });

                            cameraHandler();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("asd", e.getMessage());
                        }
                    }
                }.start();
            }
        }, 500);
    }

    /**
     * The parameter is the whole countdown length in ms, not the per-point field of the same name;
     * it ticks once a second.
     */
    public void startTimer(long interval) {
        timer = new CountDownTimer(interval, 1000) {
            public void onTick(long millisUntilFinished) {

                minutes = String.valueOf((millisUntilFinished / 60000));
                if (minutes.length() == 1)
                    minutes = "0".concat(minutes);
                seconds = String.valueOf((millisUntilFinished / 1000) % 60);
                if (seconds.length() == 1)
                    seconds = "0".concat(seconds);

                binding.tvTimer.setText(String.format(getString(R.string.timer), minutes, seconds));
            }

            // Nothing happens at zero, so the text keeps its last tick value.
            public void onFinish() {

            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_hideRv:
                if (binding.llHistory.getVisibility() == View.VISIBLE) {
                    binding.llHistory.setVisibility(View.GONE);
                    binding.btnHideRv.setImageResource(R.drawable.ic_arrow_drop_up);
                } else {
                    binding.llHistory.setVisibility(View.VISIBLE);
                    binding.btnHideRv.setImageResource(R.drawable.ic_arrow_drop_down);
                }
                break;
            case R.id.btn_play:
                // An AsyncTask can be executed only once, so a new task is made both before the
                // first play and after one has finished.
                if (task == null) {
                    Log.d("asd", "task is null");
                    binding.btnPlay.setImageResource(R.drawable.ic_pause);
                    task = new PlayAsyncTask();
                    task.execute();
                } else if (task.getStatus() == AsyncTask.Status.FINISHED) {
                    Log.d("asd", "task has finished");
                    binding.btnPlay.setImageResource(R.drawable.ic_pause);
                    task = new PlayAsyncTask();
                    task.execute();
                } else if (task.getStatus() == AsyncTask.Status.RUNNING && !task.getPause()) {
                    Log.d("asd", "pause");
                    timer.cancel();
                    binding.btnPlay.setImageResource(R.drawable.ic_play);
                    task.pauseTask();
                } else {
                    Log.d("asd", "wakeup");
                    startTimer((list.size() - played) * interval);
                    binding.btnPlay.setImageResource(R.drawable.ic_pause);
                    task.wakeUp();
                }
                break;
            case R.id.btn_settings:
                // A paused task still has RUNNING status, so filters can be changed only after
                // playback has finished.
                if (task == null || task.getStatus() != AsyncTask.Status.RUNNING)
                    showOptionsDialog();
                else {
                    snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.waitToFinishPlaying), Snackbar.LENGTH_SHORT);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    snackbar.show();
                }
                break;
            case R.id.btn_showAddress:
                try {
                    // getAddress queries the geocoder synchronously on the main thread; an
                    // IOException shows the connection-error toast instead.
                    binding.tvAddress.setText(getAddress(marker.getPosition()));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_mapType:
                // Each toggle also stores the choice, which onMapReady restores on the next visit.
                if (!isSatellite) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    binding.ivMapType.setImageResource(R.drawable.ic_map);
                    isSatellite = true;
                    preferences.setPreference("isSatellite", "true");
                } else {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    binding.ivMapType.setImageResource(R.drawable.ic_satellite);
                    isSatellite = false;
                    preferences.setPreference("isSatellite", "false");
                }
                break;
        }
    }

    public String getAddress(LatLng pos) throws IOException {
        // Only the first match is requested; when there is none, the address stays an empty
        // string.
        List<Address> addresses = geocoder.getFromLocation(pos.latitude, pos.longitude, 1);
        String address = "";
        try {
            address = addresses.get(0).getAddressLine(0);
        } catch (IndexOutOfBoundsException e) {
        }
        // Show the address for ten seconds, then bring the button back
        binding.tvAddress.setVisibility(View.VISIBLE);
        binding.btnShowAddress.setVisibility(View.GONE);
        // The button returns after ten seconds even if the address text is empty.
        new Handler().postDelayed(() -> {
            binding.btnShowAddress.setVisibility(View.VISIBLE);
            binding.tvAddress.setVisibility(View.GONE);
        }, 10000);
        return address;
    }

    @Override
    public void onBackPressed() {
        // Stops the camera loop and the countdown before leaving so neither touches the map or
        // views afterwards; mMap must be ready here.
        mMap.clear();
        cameraHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wakes a paused playback thread, which then ends with the screen
        if (task != null)
            task.cancel(true);
    }

    /**
     * Count of points already stepped through, or the tapped row plus one after a seek; the
     * remaining time is (list.size() - played) * interval.
     */
    int played = 0;

    /**
     * Plays the route on a background thread: it posts each marker move to the UI thread, sleeps
     * one interval and can park on a lock between points.
     */
    class PlayAsyncTask extends AsyncTask<Integer, Void, Void> {
        /**
         * Set by the UI thread through pauseTask and wakeUp, and read by the play thread after
         * each step.
         */
        boolean pause = false;
        // Lock used to park the playback thread while paused
        private final String WATCH_DOG = "pause";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the UI thread, so this block runs inline, and the
            // position increment lands before doInBackground starts.
            runOnUiThread(() -> {
                binding.tvTimer.setVisibility(View.VISIBLE);
                binding.llSpeed.setVisibility(View.VISIBLE);
                binding.speedView.setVisibility(View.VISIBLE);
                binding.btnPlay.setImageResource(R.drawable.ic_pause);

                // A fresh run resets the marker to the first point; after a seek the marker stays
                // on the tapped point.
                if (currentPlayPosition == 0)
                    marker.setPosition(listAll.get(0));

                // Skips the point the marker already stands on, so the first step moves to the
                // next one.
                currentPlayPosition++;

                // Removes the previous run's green trail from the map before clearing the list.
                for (int i = 0; i < elapsedDistance.size(); i++)
                    elapsedDistance.get(i).remove();

                elapsedDistance.clear();
                isPlaying = true;
                startTimer((list.size() - played) * interval);
            });
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // Stops at the end of list, or once the screen is destroyed, after the sleep or wait
            // in progress ends.
            while (currentPlayPosition < list.size() && !isDestroyed()) {
                played++;
                // A final copy for the lambda, since the worker increments currentPlayPosition
                // before the posted block might run.
                final int position = currentPlayPosition;

                runOnUiThread(() -> {
                    // With no green trail yet, the trail starts at the point being moved to.
                    if (elapsedDistance.size() == 0)
                        prevPos = list.get(position);
                    if (position != 0) {
                        try {
                            // The speed comes from the record at the same index in whichever array
                            // feeds list.
                            if (showAll)
                                binding.speedView.setSpeed(Float.parseFloat(resultsAll.getJSONObject(position).getString("speed")));
                            else
                                binding.speedView.setSpeed(Float.parseFloat(resultsMoving.getJSONObject(position).getString("speed")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Rotation is taken from the marker's current spot to the target, before the
                    // animation moves it.
                    marker.setRotation((float) getBearing(marker.getPosition(), list.get(position)));
                    // The animation lasts exactly one interval, so the marker arrives about when
                    // the thread wakes for the next point.
                    MarkerAnimation.animateMarkerToGB(marker, list.get(position), new LatLngInterpolator.Spherical(), interval);
                    adapter.selected = position;
                    adapter.notifyDataSetChanged();
                    binding.rvHistory.scrollToPosition(position);
                });

                try {
                    // Reads the interval field on every step, so a speed change applies from the
                    // next point; cancel(true) interrupts this sleep.
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The pause flag is checked only after a full point has been played.
                if (pause) {
                    synchronized (WATCH_DOG) {
                        try {
                            // isPlaying goes false only when the thread actually parks, so the
                            // camera keeps following and row taps stay ignored until then.
                            // Released by wakeUp, which clears pause and notifies under the same
                            // lock; a wakeUp that came first leaves nothing to wait for.
                            while (pause) {
                                isPlaying = false;
                                WATCH_DOG.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Clears the flag after waking, including after an interrupt, so the loop
                        // carries on stepping.
                        pause = false;
                    }
                }
                currentPlayPosition++;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.d("asd", "Playing Finished");
            runOnUiThread(() -> {
                binding.btnPlay.setImageResource(R.drawable.ic_play);
                binding.speedView.setSpeed(0);
                // Resetting to zero makes the next play start from the first point.
                currentPlayPosition = 0;
                binding.speedView.setVisibility(View.GONE);
                binding.tvTimer.setVisibility(View.GONE);
                binding.llSpeed.setVisibility(View.GONE);
            });
            played = 0;
            isPlaying = false;
        }

        /**
         * Only sets the flag; the play thread checks it after the current step.
         */
        void pauseTask() {
            pause = true;
        }

        void wakeUp() {
            // Holds the same lock as the waiting loop, so the flag change and notify cannot slip
            // between its check and its wait.
            synchronized (WATCH_DOG) {
                WATCH_DOG.notify();
                pause = false;
                // The camera loop resumes following at once, before the parked thread has moved
                // the marker.
                isPlaying = true;
            }
        }

        boolean getPause() {
            return pause;
        }
    }

    public double degrees(double r) {
        // Converts radians to degrees; for example, π / 2 gives 90.
        return r * (180.0 / Math.PI);
    }

    public double radians(double d) {
        // Converts degrees to radians; for example, 180 gives π.
        return d * (Math.PI / 180.0);
    }
}
