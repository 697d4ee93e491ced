/*
 * Shows fleet counters and per-vehicle summary, alarm and speed-chart tabs for a chosen day or
 * date range. onCreate fills the counters from MainActivity.vehiclesManagement, sets the shared
 * static bounds from and to to today, and loads the vehicle spinner. Selecting a vehicle builds a
 * PagerAdapter of three fragments keyed by that vehicle's json_serial. The settings button opens a
 * dialog that resets from and to to today, yesterday or a picked range and then rebuilds the
 * pager. In every path the bounds are assigned before the adapter is created, and the day field
 * records which preset is active.
 */
package com.tortelio.satfinder.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.adapters.PagerAdapter;
import com.tortelio.satfinder.databinding.ActivityDashboardBinding;
import com.tortelio.satfinder.databinding.DialogDateBinding;
import com.tortelio.satfinder.fragments.AlarmsFragment;
import com.tortelio.satfinder.fragments.ChartFragment;
import com.tortelio.satfinder.fragments.MainFragment;
import com.tortelio.satfinder.helpers.MyPreferences;
import com.tortelio.satfinder.helpers.SpinnerAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class DashboardActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    ActivityDashboardBinding binding;
    MyPreferences preferences;
    Intent intent;
    /**
     * Records which preset the current range came from: today, yesterday or custom. It starts as
     * today because onCreate sets today's range. showDateDialog uses it to highlight the matching
     * button and to skip rebuilding when the active preset is tapped again.
     */
    String day = "today";
    /**
     * Range bounds as 14-digit yyyyMMddHHmmss strings. They are public and static, so they outlive
     * this instance and can be read without a reference to it.
     */
    public static String from, to;
    /**
     * Start day chosen in the from picker; the to picker takes its bounds from it.
     */
    Date date;

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("asd", "onResume");
        // Reselects the dashboard item whenever the screen resumes. The listener returns true for
        // this id without starting anything.
        binding.bnNavigation.setSelectedItemId(R.id.dashboard);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard);

        preferences = new MyPreferences(this);

        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Today's yyyyMMdd plus 000000 and 235959 spans the whole day to the second, matching the
        // initial value of day.
        from = dateFormat.format(new Date()).concat("000000");
        to = dateFormat.format(new Date()).concat("235959");

        binding.btnBack.setOnClickListener(v -> onBackPressed());
        binding.btnSettings.setOnClickListener(v -> showDateDialog());

        binding.bnNavigation.setOnNavigationItemSelectedListener(this);
        binding.bnNavigation.setSelectedItemId(R.id.dashboard);

        binding.tvTotalCars.setText(String.valueOf(MainActivity.vehiclesManagement.getTotal()));
        binding.tvOnlineCars.setText(String.valueOf(MainActivity.vehiclesManagement.getOnline()));
        binding.tvOfflineCars.setText(String.valueOf(MainActivity.vehiclesManagement.getOffline()));
        binding.tvMovingCars.setText(String.valueOf(MainActivity.vehiclesManagement.getMoving()));
        binding.tvStoppedCars.setText(String.valueOf(MainActivity.vehiclesManagement.getStopped()));

        // With no vehicles the spinner is hidden and gets no adapter.
        if (MainActivity.vehicles.size() == 0) {
            binding.spVehicles.setVisibility(View.GONE);
        } else {
            SpinnerAdapter adapter = new SpinnerAdapter(this, R.layout.spinner_dropdown_item, MainActivity.vehicles);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            binding.spVehicles.setAdapter(adapter);

            // Restores the vehicle index held in MainActivity.selectedDevice.
            binding.spVehicles.setSelection(MainActivity.selectedDevice);
        }

        binding.spVehicles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (preferences.isNetworkConnected()) {
                        // The spinner position indexes MainActivity.locations, so that array must
                        // list vehicles in the same order as MainActivity.vehicles. A missing
                        // entry or json_serial key throws a JSONException, which is only logged
                        // and leaves the previous pager in place.
                        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), MainActivity.locations.getJSONObject(binding.spVehicles.getSelectedItemPosition()).getString("json_serial"));
                        adapter.addFragment(new MainFragment(), getString(R.string.summary));
                        adapter.addFragment(new AlarmsFragment(), getString(R.string.alarms));
                        adapter.addFragment(new ChartFragment(), getString(R.string.speed_chart));
                        adapter.notifyDataSetChanged();
                        binding.pager.setAdapter(adapter);
                        binding.tabLayout.setupWithViewPager(binding.pager);
                    } else {
                        // The snackbar has no retry action; selecting a vehicle again reruns the
                        // connectivity check.
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        snackbar.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showDateDialog() {
        Dialog dialog = new Dialog(this, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // This local binding shadows the activity's field. The click handlers below use
        // this.binding for the activity's views, because inside a lambda this is the activity.
        DialogDateBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_date, null, false);
        dialog.setContentView(binding.getRoot());

        //noinspection ConstantConditions
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Not cancelable, so the dialog closes only through one of its own buttons.
        dialog.setCancelable(false);

        // Highlights the active preset; a custom range leaves both buttons grey.
        if (day.equals("today")) {
            binding.tvToday.setBackgroundResource(R.drawable.color_primary_rounded_shape);
            binding.tvYesterday.setBackgroundResource(R.drawable.gray_rounded_shape);
        } else if (day.equals("yesterday")) {
            binding.tvToday.setBackgroundResource(R.drawable.gray_rounded_shape);
            binding.tvYesterday.setBackgroundResource(R.drawable.color_primary_rounded_shape);
        } else {
            binding.tvToday.setBackgroundResource(R.drawable.gray_rounded_shape);
            binding.tvYesterday.setBackgroundResource(R.drawable.gray_rounded_shape);
        }

        binding.tvToday.setOnClickListener(v -> {
            // Tapping the preset that is already active skips the rebuild and just closes the
            // dialog.
            if (!day.equals("today")) {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
                from = dateFormat.format(new Date()).concat("000000");
                to = dateFormat.format(new Date()).concat("235959");
                try {
                    PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), MainActivity.locations.getJSONObject(this.binding.spVehicles.getSelectedItemPosition()).getString("json_serial"));
                    adapter.addFragment(new MainFragment(), getString(R.string.summary));
                    adapter.addFragment(new AlarmsFragment(), getString(R.string.alarms));
                    adapter.addFragment(new ChartFragment(), getString(R.string.speed_chart));
                    this.binding.pager.setAdapter(adapter);
                    this.binding.tabLayout.setupWithViewPager(this.binding.pager);
                    day = "today";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dialog.cancel();
        });

        binding.tvYesterday.setOnClickListener(v -> {
            if (!day.equals("yesterday")) {
                Calendar calendar = Calendar.getInstance();
                // Calendar.add rolls over month and year boundaries, so on the first of a month
                // this gives the last day of the previous month.
                calendar.add(Calendar.DATE, -1);
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
                from = dateFormat.format(calendar.getTime()).concat("000000");
                to = dateFormat.format(calendar.getTime()).concat("235959");
                try {
                    PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), MainActivity.locations.getJSONObject(this.binding.spVehicles.getSelectedItemPosition()).getString("json_serial"));
                    adapter.addFragment(new MainFragment(), getString(R.string.summary));
                    adapter.addFragment(new AlarmsFragment(), getString(R.string.alarms));
                    adapter.addFragment(new ChartFragment(), getString(R.string.speed_chart));
                    this.binding.pager.setAdapter(adapter);
                    this.binding.tabLayout.setupWithViewPager(this.binding.pager);
                    day = "yesterday";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dialog.cancel();
        });

        binding.ivClose.setOnClickListener(v -> {
            dialog.cancel();
            // onResume is called directly here to reselect the dashboard item in the bottom bar
            // after the dialog closes.
            onResume();
        });

        // TYPE_NULL suppresses the keyboard, so the fields can be filled only through the pickers.
        binding.edFrom.setInputType(InputType.TYPE_NULL);
        binding.edTo.setInputType(InputType.TYPE_NULL);

        binding.edFrom.setOnClickListener(v -> {
            // Choosing a new start clears the end, because the end picker's bounds depend on the
            // start.
            binding.edTo.setText("");
            datePicker(binding.edFrom, true, false);
        });

        binding.edTo.setOnClickListener(v -> {
            // The end picker reads date, and only the start picker sets it. Requiring start text
            // first guarantees that date is non-null.
            if (!binding.edFrom.getText().toString().isEmpty()) {
                datePicker(binding.edTo, false, false);
            }
        });

        binding.btnApply.setOnClickListener(v -> {
            // A picked date in yyyy/MM/dd form is exactly 10 characters, so shorter text means
            // that picker was not used.
            if (binding.edFrom.getText().toString().length() < 10) {
                binding.edFrom.setError(getString(R.string.selectDateAndTime));
            } else if (binding.edTo.getText().toString().length() < 10) {
                binding.edTo.setError(getString(R.string.selectDateAndTime));
            } else {
                // Removing slashes and spaces turns yyyy/MM/dd into yyyyMMdd. The suffixes then
                // make 14-digit bounds running from the start day's first second to the end day's
                // last second.
                from = binding.edFrom.getText().toString().replace("/", "").replace(" ", "").concat("000000");
                to = binding.edTo.getText().toString().replace("/", "").replace(" ", "").concat("235959");
                dialog.cancel();
                try {
                    PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), MainActivity.locations.getJSONObject(this.binding.spVehicles.getSelectedItemPosition()).getString("json_serial"));
                    adapter.addFragment(new MainFragment(), getString(R.string.summary));
                    adapter.addFragment(new AlarmsFragment(), getString(R.string.alarms));
                    adapter.addFragment(new ChartFragment(), getString(R.string.speed_chart));
                    this.binding.pager.setAdapter(adapter);
                    this.binding.tabLayout.setupWithViewPager(this.binding.pager);
                    day = "custom";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void datePicker(TextView tv, boolean fromCal, boolean isTime) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // monthOfYear is zero-based like Calendar.MONTH, so it can be set directly.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year1, monthOfYear, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year1);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Only the start picker records date. The value keeps the time of day at which the
            // calendar was created.
            if (fromCal) date = calendar.getTime();
            String dateStr = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(calendar.getTime());
            tv.setText(dateStr);

            // With isTime set, a time picker opens at 00:00 in 24-hour mode and appends the chosen
            // time. For example, hour 7 and minute 5 give " - 07:05:00" after the date, because
            // values below 10 get a leading zero.
            if (isTime) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(DashboardActivity.this, (view1, hourOfDay, minute) -> {
                    String timeStr;
                    if (hourOfDay < 10) {
                        timeStr = " - ".concat("0" + hourOfDay + ":");
                    } else {
                        timeStr = " - ".concat(hourOfDay + ":");
                    }
                    if (minute < 10) {
                        timeStr = timeStr.concat("0" + minute + ":00");
                    } else {
                        timeStr = timeStr.concat(minute + ":00");
                    }
                    tv.setText(tv.getText().toString().concat(timeStr));
                }, 0, 0, true);
                timePickerDialog.show();
            }
        }, year, month, day);

        if (!fromCal) {
            // The end date may lie at most 30 days after the start date
            datePickerDialog.getDatePicker().setMinDate(date.getTime());
            // The limit 2592000000 ms is 30 × 86,400,000. The minimum is the start day itself, so
            // a one-day range is allowed.
            datePickerDialog.getDatePicker().setMaxDate(date.getTime() + 2592000000L);
        }
        datePickerDialog.show();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Mirrors the navigation in the other tab screens: other tabs start their activity and
        // finish this one, real_time goes back, and the dashboard id is accepted without doing
        // anything.
        switch (item.getItemId()) {
            case R.id.dashboard:
                return true;
            case R.id.reports:
                intent = new Intent(this, ReportsActivity.class);
                startActivity(intent);
                finish();
                return true;
            case R.id.real_time:
                onBackPressed();
                return true;
            case R.id.alerts:
                intent = new Intent(this, AlertsActivity.class);
                startActivity(intent);
                finish();
                return true;
            case R.id.settings:
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                finish();
                return true;
        }
        return false;
    }
}
