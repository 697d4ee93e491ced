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

import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.activities.DashboardActivity;
import com.tortelio.satfinder.api.RetrofitWebService;
import com.tortelio.satfinder.helpers.MyPreferences;
import com.tuyenmonkey.mkloader.MKLoader;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Summary tab: the trip report (8) of the vehicle between DashboardActivity.from and to
public class MainFragment extends Fragment {

    MyPreferences preferences;
    String serial;
    LinearLayout llSummary;
    TextView tvStartTime, tvEndTime, tvTotalDistance, tvSpeedAverage, tvHighestSpeed, tvNoData;
    MKLoader loader;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        preferences = new MyPreferences(requireContext());
        serial = requireArguments().getString("serial");

        llSummary = view.findViewById(R.id.ll_summary);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvEndTime = view.findViewById(R.id.tv_end_time);
        tvTotalDistance = view.findViewById(R.id.tv_total_distance);
        tvSpeedAverage = view.findViewById(R.id.tv_speed_average);
        tvHighestSpeed = view.findViewById(R.id.tv_highest_speed);
        tvNoData = view.findViewById(R.id.tv_no_data);
        loader = view.findViewById(R.id.loader);

        getReportAPI();
        return view;
    }

    private void getReportAPI() {
        loader.setVisibility(View.VISIBLE);
        RetrofitWebService.getService("https://fleet-portal.example/api/reports/").getReport(preferences.getPreference("username"),
                preferences.getPreference("password"), serial, "8",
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
                        // Read as ReportsActivity reads the trip report: its first row
                        JSONObject trip = dataArray.getJSONObject(0);
                        tvStartTime.setText(trip.getString("start_time"));
                        tvEndTime.setText(trip.getString("end_time"));
                        tvTotalDistance.setText(trip.getString("total_distance").concat(" km"));
                        tvSpeedAverage.setText(String.format(getString(R.string.speed_value), trip.getString("speed_average")));
                        tvHighestSpeed.setText(String.format(getString(R.string.speed_value), trip.getString("highest_speed")));
                        llSummary.setVisibility(View.VISIBLE);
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
