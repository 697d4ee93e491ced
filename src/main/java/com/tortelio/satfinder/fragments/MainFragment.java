/*
 * Fills the summary tab from trip report "8". showReport reads five fields of a row into their
 * text views and only then shows the panel. loadReport, called after the views are found, starts
 * the fetch. ReportFragment hands over only non-empty data.
 */
package com.tortelio.satfinder.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tortelio.satfinder.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Summary tab: the trip report (8): start and end time, distance, average and highest speed
public class MainFragment extends ReportFragment {
    LinearLayout llSummary;
    TextView tvStartTime, tvEndTime, tvTotalDistance, tvSpeedAverage, tvHighestSpeed;

    public MainFragment() {
        // The server is asked for report id "8".
        super("8");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        llSummary = view.findViewById(R.id.ll_summary);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvEndTime = view.findViewById(R.id.tv_end_time);
        tvTotalDistance = view.findViewById(R.id.tv_total_distance);
        tvSpeedAverage = view.findViewById(R.id.tv_speed_average);
        tvHighestSpeed = view.findViewById(R.id.tv_highest_speed);
        loadReport(view);
        return view;
    }

    @Override
    void showReport(JSONArray dataArray) throws JSONException {
        // Read as ReportsActivity reads the trip report: its first row
        JSONObject trip = dataArray.getJSONObject(0);
        tvStartTime.setText(trip.getString("start_time"));
        tvEndTime.setText(trip.getString("end_time"));
        // The server's text is shown with " km" added. For example, "12.4" shows as "12.4 km".
        tvTotalDistance.setText(trip.getString("total_distance").concat(" km"));
        // The raw speed string fills the speed_value format, and the next line uses the same
        // format.
        tvSpeedAverage.setText(String.format(getString(R.string.speed_value), trip.getString("speed_average")));
        tvHighestSpeed.setText(String.format(getString(R.string.speed_value), trip.getString("highest_speed")));
        // Shown last, so a missing key throws JSONException before the panel appears.
        // ReportFragment then reports it through onFailure.
        llSummary.setVisibility(View.VISIBLE);
    }
}
