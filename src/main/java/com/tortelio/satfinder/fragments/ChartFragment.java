package com.tortelio.satfinder.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.activities.DashboardActivity;
import com.tortelio.satfinder.api.RetrofitWebService;
import com.tortelio.satfinder.helpers.MyPreferences;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Speed chart tab: the speed report (3) of the vehicle between DashboardActivity.from and to, a bar per row
public class ChartFragment extends Fragment {

    MyPreferences preferences;
    String serial;
    LinearLayout llChart;
    BarChart chart;
    TextView tvSelected, tvNoData;
    MKLoader loader;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart, container, false);
        preferences = new MyPreferences(requireContext());
        serial = requireArguments().getString("serial");

        llChart = view.findViewById(R.id.ll_chart);
        chart = view.findViewById(R.id.chart);
        tvSelected = view.findViewById(R.id.tv_selected);
        tvNoData = view.findViewById(R.id.tv_no_data);
        loader = view.findViewById(R.id.loader);

        getReportAPI();
        return view;
    }

    private void getReportAPI() {
        loader.setVisibility(View.VISIBLE);
        RetrofitWebService.getService("https://fleet-portal.example/api/reports/").getReport(preferences.getPreference("username"),
                preferences.getPreference("password"), serial, "3",
                DashboardActivity.from, DashboardActivity.to).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // The tab was left or the screen closed meanwhile
                if (!isAdded()) return;
                loader.setVisibility(View.GONE);
                try {
                    JSONArray dataArray = new JSONObject(response.body().string()).getJSONArray("data");
                    if (dataArray.length() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        llChart.setVisibility(View.VISIBLE);

                        // x is the row's index; the row rides along for the selected bar's text
                        ArrayList<BarEntry> chartValues = new ArrayList<>();
                        for (int i = 0; i < dataArray.length(); i++) {
                            BarEntry barEntry = new BarEntry(i, Float.parseFloat(dataArray.getJSONObject(i).getString("speed")));
                            barEntry.setData(dataArray.getJSONObject(i));
                            chartValues.add(barEntry);
                        }

                        BarDataSet set = new BarDataSet(chartValues, getString(R.string.speed_chart));
                        XAxis xAxis = chart.getXAxis();
                        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                        xAxis.setDrawGridLines(false);

                        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry e, Highlight h) {
                                try {
                                    JSONObject row = (JSONObject) e.getData();
                                    tvSelected.setText(String.format(getString(R.string.dashboard_chart_selected),
                                            row.getString("time"), row.getString("speed")));
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected() {
                                tvSelected.setText("");
                            }
                        });
                        chart.setData(new BarData(set));
                        chart.invalidate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                loader.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                snackbar.setAction(getString(R.string.retry), v -> getReportAPI());
                snackbar.show();
                Log.e("Failure", t.getMessage());
            }
        });
    }
}
