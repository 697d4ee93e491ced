/*
 * Draws one bar per row of speed report "3" and shows the time and speed of the selected bar.
 * showReport turns each row's "speed" string into a bar height at x equal to the row index, and it
 * attaches the row to the bar. The selection listener reads that row back to fill tvSelected. Rows
 * come from ReportFragment and are never empty.
 */
package com.tortelio.satfinder.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.tortelio.satfinder.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Speed chart tab: the speed report (3), a bar per row
public class ChartFragment extends ReportFragment {
    LinearLayout llChart;
    BarChart chart;
    TextView tvSelected;

    public ChartFragment() {
        // This id is sent as the report the server returns rows for.
        super("3");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart, container, false);
        llChart = view.findViewById(R.id.ll_chart);
        chart = view.findViewById(R.id.chart);
        tvSelected = view.findViewById(R.id.tv_selected);
        loadReport(view);
        return view;
    }

    @Override
    void showReport(JSONArray dataArray) throws JSONException {
        llChart.setVisibility(View.VISIBLE);

        // x is the row's index; the row rides along for the selected bar's text
        ArrayList<BarEntry> chartValues = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            // For example, row 3 with speed "42.5" becomes a bar at x 3 with height 42.5. A speed
            // that does not parse throws NumberFormatException, which ReportFragment's catch sends
            // to onFailure.
            BarEntry barEntry = new BarEntry(i, Float.parseFloat(dataArray.getJSONObject(i).getString("speed")));
            // The row JSON is kept on the entry, so selection needs no lookup by index.
            barEntry.setData(dataArray.getJSONObject(i));
            chartValues.add(barEntry);
        }

        // One data set holds all bars, with the speed_chart string as its label.
        BarDataSet set = new BarDataSet(chartValues, getString(R.string.speed_chart));
        XAxis xAxis = chart.getXAxis();
        // The axis is styled before setData, so the first draw already uses it.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                try {
                    // The cast holds because every entry got its row in the loop above.
                    JSONObject row = (JSONObject) e.getData();
                    tvSelected.setText(String.format(getString(R.string.dashboard_chart_selected),
                            row.getString("time"), row.getString("speed")));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected() {
                // Deselecting clears the text so no stale value stays on screen.
                tvSelected.setText("");
            }
        });
        chart.setData(new BarData(set));
        // Redraws the chart with the new data.
        chart.invalidate();
    }
}
