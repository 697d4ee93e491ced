/*
 * Inflates the alarms layout, keeps its RecyclerView, and lets loadReport fetch report "1". When
 * rows arrive, ReportFragment calls showReport, which fills the list with a vertical
 * ReportsAdapter. An empty result never reaches showReport.
 */
package com.tortelio.satfinder.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortelio.satfinder.R;
import com.tortelio.satfinder.adapters.ReportsAdapter;

import org.json.JSONArray;

// Alarms tab: the alarm report (1) as a list
public class AlarmsFragment extends ReportFragment {
    RecyclerView rvAlarms;

    public AlarmsFragment() {
        // ReportFragment sends this id to the server as the report to fetch.
        super("1");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarms, container, false);
        rvAlarms = view.findViewById(R.id.rv_alarms);
        // Must come after rvAlarms is found, since the response calls showReport, which uses it.
        loadReport(view);
        return view;
    }

    @Override
    void showReport(JSONArray dataArray) {
        // The list is made visible only here, once there is at least one row.
        rvAlarms.setVisibility(View.VISIBLE);
        rvAlarms.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        rvAlarms.setAdapter(new ReportsAdapter(requireContext(), dataArray, 1));
    }
}
