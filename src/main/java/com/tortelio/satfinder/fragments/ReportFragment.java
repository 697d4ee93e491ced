/*
 * Base for the dashboard tabs. A subclass passes its report id to the constructor, finds its views
 * in onCreateView, and then calls loadReport. loadReport picks up the shared loader and the
 * no-data text and sends the request. The response's "data" array goes to showReport when it has
 * rows. An empty array shows tvNoData instead. A failed call or a parse error hides the loader and
 * shows an indefinite snackbar whose retry action sends the request again.
 */
package com.tortelio.satfinder.fragments;

import android.util.Log;
import android.view.View;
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
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// A dashboard tab: one report of the vehicle ("serial" argument) between DashboardActivity.from and to
public abstract class ReportFragment extends Fragment {
    /**
     * Sent as the report parameter of each request. It is fixed per subclass.
     */
    private final String reportId;
    MyPreferences preferences;
    TextView tvNoData;
    MKLoader loader;

    ReportFragment(String reportId) {
        this.reportId = reportId;
    }

    // Called from onCreateView once the tab's views are found
    void loadReport(View view) {
        // These must be set before getReportAPI, which uses all three.
        preferences = new MyPreferences(requireContext());
        tvNoData = view.findViewById(R.id.tv_no_data);
        loader = view.findViewById(R.id.loader);
        getReportAPI();
    }

    abstract void showReport(JSONArray dataArray) throws JSONException;

    /**
     * The username and password are read on each call, as "" if never stored. The serial comes
     * from the fragment arguments, which requireArguments needs to exist. DashboardActivity.from
     * and to are read at send time, so a retry uses their current values.
     */
    private void getReportAPI() {
        loader.setVisibility(View.VISIBLE);
        RetrofitWebService.getService("https://fleet-portal.example/api/reports/").getReport(preferences.getPreference("username"),
                preferences.getPreference("password"), requireArguments().getString("serial"), reportId,
                DashboardActivity.from, DashboardActivity.to).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // The tab was left or the screen closed meanwhile
                if (!isAdded()) return;
                // Hidden before parsing, so the loader is gone on every outcome.
                loader.setVisibility(View.GONE);
                try {
                    // The body must be JSON with a "data" array. A null body on an error response
                    // throws here and is handled as a failure.
                    JSONArray dataArray = new JSONObject(response.body().string()).getJSONArray("data");
                    if (dataArray.length() == 0)
                        tvNoData.setVisibility(View.VISIBLE);
                    else
                        showReport(dataArray);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse and display errors take the same path as network errors: a snackbar
                    // with retry.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // The fragment may have been removed while the call was in flight. Without this
                // check, requireActivity and getResources would throw.
                if (!isAdded()) return;
                loader.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // Retry repeats the whole request, loader included.
                snackbar.setAction(getString(R.string.retry), v -> getReportAPI());
                snackbar.show();
                // String.valueOf logs "null" when the throwable has no message.
                Log.e("Failure", String.valueOf(t.getMessage()));
            }
        });
    }
}
