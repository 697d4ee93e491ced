package com.tortelio.satfinder.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.activities.DashboardActivity;
import com.tortelio.satfinder.adapters.ReportsAdapter;
import com.tortelio.satfinder.api.RetrofitWebService;
import com.tortelio.satfinder.helpers.MyPreferences;
import com.tuyenmonkey.mkloader.MKLoader;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Alarms tab: the alarm report (1) of the vehicle between DashboardActivity.from and to
public class AlarmsFragment extends Fragment {

    MyPreferences preferences;
    String serial;
    RecyclerView rvAlarms;
    TextView tvNoData;
    MKLoader loader;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarms, container, false);
        preferences = new MyPreferences(requireContext());
        serial = requireArguments().getString("serial");

        rvAlarms = view.findViewById(R.id.rv_alarms);
        tvNoData = view.findViewById(R.id.tv_no_data);
        loader = view.findViewById(R.id.loader);

        getReportAPI();
        return view;
    }

    private void getReportAPI() {
        loader.setVisibility(View.VISIBLE);
        RetrofitWebService.getService("https://fleet-portal.example/api/reports/").getReport(preferences.getPreference("username"),
                preferences.getPreference("password"), serial, "1",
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
                        rvAlarms.setVisibility(View.VISIBLE);
                        ReportsAdapter adapter = new ReportsAdapter(requireContext(), dataArray, 1);
                        rvAlarms.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
                        rvAlarms.setAdapter(adapter);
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
