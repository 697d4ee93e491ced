/*
 * Lets the user pick a report type, a vehicle and a start and end date-time in a dialog, then
 * fetches that report from the web service and shows it in one of several panels of the layout.
 * The dialog stores the choices in this activity's fields and in MainActivity's static from/to
 * text, and getReportAPI reads those fields both to build the request and to label the results. A
 * trip report (type 8) chains three requests: the trip summary, then report 1 and report 4, which
 * fill its two sub-lists. The bottom navigation moves to the other tab activities and finishes
 * this one.
 */
package com.tortelio.satfinder.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.adapters.ReportsAdapter;
import com.tortelio.satfinder.api.RetrofitWebService;
import com.tortelio.satfinder.databinding.ActivityReportsBinding;
import com.tortelio.satfinder.databinding.DialogReportsOptionsBinding;
import com.tortelio.satfinder.helpers.MyPreferences;
import com.tortelio.satfinder.helpers.SpinnerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportsActivity extends AppCompatActivity
        implements View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Data-binding handle for the activity layout, set in onCreate and used by every method that
     * touches views.
     */
    ActivityReportsBinding binding;
    MyPreferences preferences;
    Intent intent;
    /**
     * reportId is the one-based report type as a string; from and to are the picked date-times
     * with separators stripped and sent to the API; fromText and toText keep the readable form for
     * the distance and ignition panels; tracker is the vehicle's display name.
     */
    String reportId, serial, from, to, reportName, fromText, toText, tracker;
    /**
     * Start date picked in the "from" picker. It bounds the range offered by the "to" picker and
     * is kept between dialog openings.
     */
    Date date;

    /**
     * Marks Reports as the selected bottom-navigation item each time the activity comes to the
     * foreground, and again when the dialog's close icon calls this method directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("asd", "onResume");
        binding.bnNavigation.setSelectedItemId(R.id.reports);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before any listener below is attached, and before onResume,
        // which uses it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reports);
        preferences = new MyPreferences(this);

        binding.btnBack.setOnClickListener(this);
        binding.btnOptions.setOnClickListener(this);
        binding.bnNavigation.setOnNavigationItemSelectedListener(this);

        binding.bnNavigation.setSelectedItemId(R.id.reports);

        // With no devices on the map there is nothing to report on, so only a notice is shown and
        // the options dialog is not opened.
        if (MainActivity.markers.isEmpty()) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_devices, Snackbar.LENGTH_SHORT);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            snackbar.show();
        } else {
            showReportsDialog();
        }

    }

    /**
     * Builds the options dialog afresh on each call, pre-filled from earlier choices. On a valid
     * submit it copies the inputs into the fields and starts the request.
     */
    private void showReportsDialog() {
        Dialog dialog = new Dialog(this, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogReportsOptionsBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.dialog_reports_options, null, false
        );
        dialog.setContentView(dialogBinding.getRoot());
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog cannot be dismissed by back or an outside tap, so it closes only through the
        // close icon or a valid submit.
        dialog.setCancelable(false);

        SpinnerAdapter adapter = new SpinnerAdapter(ReportsActivity.this, R.layout.spinner_dropdown_item, MainActivity.vehicles);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        dialogBinding.edFrom.setText(MainActivity.fromText);
        dialogBinding.edTo.setText(MainActivity.toText);
        dialogBinding.spReportType.setAdapter(MainActivity.reportTypeAdapter);
        if (reportId != null && !reportId.isEmpty())
            dialogBinding.spReportType.setSelection(Integer.parseInt(reportId) - 1);
        dialogBinding.spTracker.setAdapter(adapter);
        // A vehicle chosen in an earlier run is found again by name in MainActivity.vehicles.
        // Otherwise the dialog falls back to the device selected on the main screen.
        if (tracker != null && !tracker.isEmpty())
            dialogBinding.spTracker.setSelection(MainActivity.vehicles.indexOf(tracker));
        else
            dialogBinding.spTracker.setSelection(MainActivity.selectedDevice);

        dialogBinding.ivClose.setOnClickListener(v -> {
            dialog.cancel();
            onResume();
        });
        // TYPE_NULL stops the keyboard from opening, so these fields are filled only through the
        // date and time pickers.
        dialogBinding.edFrom.setInputType(InputType.TYPE_NULL);
        dialogBinding.edTo.setInputType(InputType.TYPE_NULL);

        dialogBinding.edFrom.setOnClickListener(view -> {
            // Choosing a new start clears the end, because the end picker's allowed range depends
            // on the start.
            dialogBinding.edTo.setText("");
            datePicker(dialogBinding.edFrom, true);
        });
        dialogBinding.edTo.setOnClickListener(v -> {
            // The end picker opens only after a start has been chosen, because its bounds come
            // from the start date.
            if (!dialogBinding.edFrom.getText().toString().isEmpty())
                datePicker(dialogBinding.edTo, false);
        });
        dialogBinding.btnShowHistory.setOnClickListener(v -> {
            // The "yyyy/MM/dd" date alone is exactly ten characters, so a value of ten or fewer
            // means the time part has not been added yet.
            if (dialogBinding.edFrom.getText().toString().length() <= 10)
                dialogBinding.edFrom.setError(getString(R.string.selectDateAndTime));
            else if (dialogBinding.edTo.getText().toString().length() <= 10)
                dialogBinding.edTo.setError(getString(R.string.selectDateAndTime));
            else {
                // Saved on MainActivity so the next dialog, here or elsewhere, opens with the same
                // range pre-filled.
                MainActivity.fromText = dialogBinding.edFrom.getText().toString();
                MainActivity.toText = dialogBinding.edTo.getText().toString();
                dialog.cancel();
                // Report types are numbered from 1 on the server side of this call, so the
                // spinner's zero-based id is shifted by one.
                reportId = String.valueOf(dialogBinding.spReportType.getSelectedItemId() + 1);
                reportName = dialogBinding.spReportType.getSelectedItem().toString();
                tracker = dialogBinding.spTracker.getSelectedItem().toString();

                try {
                    // Reads the serial from MainActivity.locations at the tracker spinner's
                    // position. This relies on locations being in the same order as
                    // MainActivity.vehicles, which feeds the spinner.
                    serial = MainActivity.locations.getJSONObject(dialogBinding.spTracker.getSelectedItemPosition()).getString("json_serial");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Removing "/", " ", "-" and ":" turns "yyyy/MM/dd - HH:mm:00" into a 14-digit
                // yyyyMMddHHmmss string before it goes through arCharToEng.
                from = preferences.arCharToEng(dialogBinding.edFrom.getText().toString()
                        .replace("/", "").replace(" ", "")
                        .replace("-", "").replace(":", ""));
                fromText = dialogBinding.edFrom.getText().toString();
                to = preferences.arCharToEng(dialogBinding.edTo.getText().toString()
                        .replace("/", "").replace(" ", "")
                        .replace("-", "").replace(":", ""));
                toText = dialogBinding.edTo.getText().toString();

                binding.tvReportType.setText(reportName);
                binding.tvTracker.setText(tracker);

                getReportAPI(reportId);
            }
        });


        dialog.show();
    }

    /**
     * Shows a date picker and then a time picker, and writes "yyyy/MM/dd - HH:mm:00" into tv. When
     * isFrom is true it also records the chosen start date in the date field.
     */
    private void datePicker(TextView tv, boolean isFrom) {
        Calendar mcurrentTime = Calendar.getInstance();
        int year = mcurrentTime.get(Calendar.YEAR);
        int month = mcurrentTime.get(Calendar.MONTH);
        int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(ReportsActivity.this, (datePicker, selectedYear,
                                                                                   selectedMonth,
                                                                                   selectedDay) -> {
            mcurrentTime.set(Calendar.YEAR, selectedYear);
            mcurrentTime.set(Calendar.MONTH, selectedMonth);
            mcurrentTime.set(Calendar.DAY_OF_MONTH, selectedDay);

            // Only the start picker updates date. The end picker reads it below to limit its
            // range.
            if (isFrom)
                date = mcurrentTime.getTime();
            tv.setText(new SimpleDateFormat("yyyy/MM/dd").format(mcurrentTime.getTime()));

            // The time picker opens only after a date is chosen and starts at 00:00 in 24-hour
            // mode. Its text is appended to the date already written to tv.
            TimePickerDialog mTimePicker = new TimePickerDialog(ReportsActivity.this, (timePicker, selectedHour,
                                                                                       selectedMinute) -> {
                // Hours and minutes are zero-padded and seconds are always 00. For example, 7:05
                // gives " - 07:05:00".
                String time = " - ";
                if (selectedHour < 10)
                    time += "0" + selectedHour + ":";
                else
                    time += selectedHour + ":";
                if (selectedMinute < 10)
                    time += "0" + selectedMinute + ":00";
                else
                    time += selectedMinute + ":00";
                tv.setText(tv.getText().toString() + time);
            }, 0, 0, true);
            mTimePicker.show();
        }, year, month, day);

        // The end date is limited to 30 days after the picked start date
        if (!isFrom && date != null) {
            mDatePicker.getDatePicker().setMinDate(date.getTime());
            // The long literal makes the product a long. 30*24*60*60*1000 is 2,592,000,000, which
            // would overflow an int.
            mDatePicker.getDatePicker().setMaxDate(date.getTime() + 30 * 24 * 60 * 60 * 1000L);
        }

        mDatePicker.show();
    }

    /**
     * report_id is the report to request. The reportId field still holds the type chosen in the
     * dialog, so during trip sub-requests reportId is "8" while report_id is "1" or "4".
     */
    private void getReportAPI(String report_id) {
        // Sub-reports of a trip report (8) are added to the trip view instead of replacing it
        if (Integer.parseInt(reportId) != 8 || Integer.parseInt(report_id) == 8)
            clearReports();

        binding.loader.setVisibility(View.VISIBLE);
        // Credentials come from stored preferences. The serial and the from/to range come from the
        // fields set by the dialog.
        RetrofitWebService.getService("https://fleet.example/api/reports/").getReport(preferences.getPreference("username"),
                preferences.getPreference("password"), serial, report_id,
                from, to).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader is hidden before parsing, so an error inside the try still leaves it
                // hidden.
                binding.loader.setVisibility(View.GONE);
                try {
                    JSONArray dataArray = new JSONObject(response.body().string()).getJSONArray("data");
                    // An empty result shows "no data" only for a top-level report. An empty trip
                    // sub-report instead hides its own section further down.
                    if (dataArray.length() == 0 && (Integer.parseInt(reportId) != 8 || Integer.parseInt(report_id) == 8))
                        binding.tvNoData.setVisibility(View.VISIBLE);
                    else {
                        // Report 2 is drawn as a bar chart. Each bar's x is its index, its height
                        // is the "count" value, and the "time" string is attached as entry data.
                        if (Integer.parseInt(report_id) == 2) {
                            binding.chart.setVisibility(View.VISIBLE);

                            ArrayList<BarEntry> chartValues = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                BarEntry barEntry = new BarEntry(i, Float.parseFloat(dataArray.getJSONObject(i)
                                        .getString("count")));
                                barEntry.setData(dataArray.getJSONObject(i).getString("time"));
                                chartValues.add(barEntry);
                            }

                            BarDataSet set = new BarDataSet(chartValues, reportName);
                            XAxis xAxis = binding.chart.getXAxis();
                            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                            xAxis.setDrawGridLines(false);

                            BarData data = new BarData(set);
                            binding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                @Override
                                public void onValueSelected(Entry e, Highlight h) {
                                    // Tapping a bar shows the time string that was attached to
                                    // that entry.
                                    Toast.makeText(ReportsActivity.this, e.getData().toString(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNothingSelected() {

                                }
                            });
                            binding.chart.setData(data);
                            binding.chart.invalidate();

                        } else if (Integer.parseInt(report_id) == 6) {
                            binding.llDistanceReport.setVisibility(View.VISIBLE);

                            // The distance and ignition panels read only the first element of the
                            // data array.
                            binding.tvDistance.setText(String.format(getString(R.string.distance_value), tracker,
                                    dataArray.getJSONObject(0).getString("distanceval")));
                            binding.tvDistanceTime.setText(fromText.concat(" - " + toText));
                        } else if (Integer.parseInt(report_id) == 7) {
                            binding.llIgnitionReport.setVisibility(View.VISIBLE);

                            // The "time" value is split on single spaces. The third, sixth and
                            // last tokens go to days, hours and minutes, so the string needs at
                            // least six tokens or the index throws and the failure path runs.
                            String time[] = dataArray.getJSONObject(0).getString("time").split(" ");
                            binding.tvDays.setText(time[2]);
                            binding.tvHours.setText(time[5]);
                            binding.tvMinutes.setText(time[time.length - 1]);

                            binding.tvIgnitionTime.setText(fromText.concat(" - " + toText));
                        } else if (Integer.parseInt(report_id) == 8) {
                            binding.svTripReport.setVisibility(View.VISIBLE);

                            binding.tvStartTime.setText(dataArray.getJSONObject(0)
                                    .getString("start_time"));
                            SpannableString content1 = new SpannableString(dataArray.getJSONObject(0)
                                    .getString("start_address"));
                            content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
                            binding.tvStartAddress.setText(content1);
                            // Tapping the underlined address opens a map view at the start
                            // coordinates, labelled with the address.
                            binding.tvStartAddress.setOnClickListener(view -> {
                                try {
                                    String uri = "http://maps.google.com/maps?q=loc:" + dataArray.getJSONObject(0).getString("start_lat") + "," +
                                            dataArray.getJSONObject(0).getString("start_lng") +
                                            " (" + dataArray.getJSONObject(0).getString("start_address") + ")";
                                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                                    startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            });
                            binding.tvEndTime.setText(dataArray.getJSONObject(0)
                                    .getString("end_time"));
                            SpannableString content2 = new SpannableString(dataArray.getJSONObject(0)
                                    .getString("end_address"));
                            content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
                            binding.tvEndAddress.setText(content2);
                            // Does the same as the start address, using the end coordinates.
                            binding.tvEndAddress.setOnClickListener(view -> {
                                try {
                                    String uri = "http://maps.google.com/maps?q=loc:" + dataArray.getJSONObject(0).getString("end_lat") + "," +
                                            dataArray.getJSONObject(0).getString("end_lng") +
                                            " (" + dataArray.getJSONObject(0).getString("end_address") + ")";
                                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                                    startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            });
                            binding.tvSpeedAverage.setText(String.format(getString(R.string.speed_value),
                                    dataArray.getJSONObject(0).getString("speed_average")));
                            binding.tvHighestSpeed.setText(String.format(getString(R.string.speed_value),
                                    dataArray.getJSONObject(0).getString("highest_speed")));
                            binding.tvTotalDistance.setText(dataArray.getJSONObject(0)
                                    .getString("total_distance").concat(" km"));

                            // Toggles the alarm list and flips the arrow icon to match its
                            // visibility.
                            binding.tvAlarms.setOnClickListener(v -> {
                                if (binding.rvTripAlarmReports.getVisibility() == View.GONE) {
                                    binding.rvTripAlarmReports.setVisibility(View.VISIBLE);
                                    binding.tvAlarms.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_up,
                                            0, 0, 0);
                                } else {
                                    binding.rvTripAlarmReports.setVisibility(View.GONE);
                                    binding.tvAlarms.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down,
                                            0, 0, 0);
                                }
                            });

                            // Toggles the stop list in the same way as the alarm list.
                            binding.tvStops.setOnClickListener(v -> {
                                if (binding.rvTripStopReports.getVisibility() == View.GONE) {
                                    binding.rvTripStopReports.setVisibility(View.VISIBLE);
                                    binding.tvStops.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_up,
                                            0, 0, 0);
                                } else {
                                    binding.rvTripStopReports.setVisibility(View.GONE);
                                    binding.tvStops.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down,
                                            0, 0, 0);
                                }
                            });

                            // Starts the first sub-request. reportId stays "8", so the trip panel
                            // is not cleared and the response lands in the branch below.
                            getReportAPI("1");
                        } else if (Integer.parseInt(reportId) == 8) {
                            // Report 1 fills the alarms list and then requests report 4. Any other
                            // id in a trip context fills the stops list and ends the chain.
                            if (Integer.parseInt(report_id) == 1) {
                                if (dataArray.length() == 0) {
                                    binding.tvAlarms.setVisibility(View.GONE);
                                    binding.rvTripAlarmReports.setVisibility(View.GONE);
                                } else {
                                    ReportsAdapter adapter = new ReportsAdapter(ReportsActivity.this, dataArray,
                                            Integer.parseInt(report_id));
                                    binding.rvTripAlarmReports.setNestedScrollingEnabled(false);
                                    binding.rvTripAlarmReports.setLayoutManager(new LinearLayoutManager(ReportsActivity.this,
                                            RecyclerView.VERTICAL, false));
                                    binding.rvTripAlarmReports.setAdapter(adapter);
                                    binding.tvAlarms.setVisibility(View.VISIBLE);
                                }
                                getReportAPI("4");
                            } else {
                                if (dataArray.length() == 0) {
                                    binding.tvStops.setVisibility(View.GONE);
                                    binding.rvTripStopReports.setVisibility(View.GONE);
                                } else {
                                    ReportsAdapter adapter = new ReportsAdapter(ReportsActivity.this, dataArray,
                                            Integer.parseInt(report_id));
                                    binding.rvTripStopReports.setNestedScrollingEnabled(false);
                                    binding.rvTripStopReports.setLayoutManager(new LinearLayoutManager(ReportsActivity.this,
                                            RecyclerView.VERTICAL, false));
                                    binding.rvTripStopReports.setAdapter(adapter);
                                    binding.tvStops.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Every other report type is shown as a plain list. ReportsAdapter
                            // receives the report id so it can lay out each row for that type.
                            binding.rvReports.setVisibility(View.VISIBLE);

                            ReportsAdapter adapter = new ReportsAdapter(ReportsActivity.this, dataArray,
                                    Integer.parseInt(report_id));
                            binding.rvReports.setNestedScrollingEnabled(false);
                            binding.rvReports.setLayoutManager(new LinearLayoutManager(ReportsActivity.this,
                                    RecyclerView.VERTICAL, false));
                            binding.rvReports.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or format errors take the same path as a network failure, so the user
                    // sees the retry bar.
                    onFailure(call, e);
                }
            }

            // Shows an indefinite snackbar whose Retry action re-sends the same report_id with the
            // current field values.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                binding.loader.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                snackbar.setAction(getString(R.string.retry), view -> getReportAPI(report_id));
                snackbar.show();

                Log.e("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Hides every result panel along with the empty-state text and the loader, so only the next
     * response's panel becomes visible.
     */
    private void clearReports() {
        binding.rvReports.setVisibility(View.GONE);
        binding.chart.setVisibility(View.GONE);
        binding.llDistanceReport.setVisibility(View.GONE);
        binding.llIgnitionReport.setVisibility(View.GONE);
        binding.svTripReport.setVisibility(View.GONE);

        binding.tvNoData.setVisibility(View.GONE);
        binding.loader.setVisibility(View.GONE);
    }

    /**
     * Back returns to the previous screen. Options reopens the dialog only when devices exist and
     * no request is in progress, which is judged by the loader's visibility.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.btn_options:
                if (MainActivity.markers.isEmpty()) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_devices, Snackbar.LENGTH_SHORT);
                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    snackbar.show();
                } else {
                    if (binding.loader.getVisibility() != View.VISIBLE)
                        showReportsDialog();
                }
                break;
        }
    }

    /**
     * Real-time goes back, and Reports is already open. The other tabs start their activity and
     * finish this one, so it does not stay on the back stack.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.real_time:
                onBackPressed();
                return true;

            case R.id.reports:
                return true;

            case R.id.dashboard:
                intent = new Intent(this, DashboardActivity.class);
                startActivity(intent);
                finish();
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
