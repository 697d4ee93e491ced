/*
 * Lists one day's alerts for the account chosen in MainActivity's user spinner. onCreate formats
 * today's date and passes it to getAlertsAPI, which requests report 9 for that whole day. When the
 * reply arrives, the screen shows either an empty-state text or a vertical RecyclerView filled by
 * a ReportsAdapter. A failed request or an unreadable reply shows an indefinite snackbar whose
 * retry repeats the same call. The bottom navigation bar switches to the other screens and
 * finishes this one.
 */
package com.tortelio.satfinder.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.adapters.ReportsAdapter;
import com.tortelio.satfinder.api.RetrofitWebService;
import com.tortelio.satfinder.databinding.ActivityAlertsBinding;
import com.tortelio.satfinder.helpers.MyPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertsActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onCreate and used later by the network callbacks, so onCreate must run before any
     * request is made.
     */
    ActivityAlertsBinding binding;
    MyPreferences preferences;
    Intent intent;

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("asd", "onResume");
        // Reselects the alerts item each time the screen comes back, so the bar matches this
        // screen. The listener returns true for this id without starting anything.
        binding.bnNavigation.setSelectedItemId(R.id.alerts);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_alerts);

        preferences = new MyPreferences(this);
        binding.btnBack.setOnClickListener(v -> onBackPressed());

        binding.bnNavigation.setOnNavigationItemSelectedListener(this);
        binding.bnNavigation.setSelectedItemId(R.id.alerts);

        // yyyyMMdd with Locale.US keeps the digits ASCII in any device language. The string is
        // captured for retries, so a retry after midnight still asks for the original day.
        @SuppressLint("SimpleDateFormat") String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        getAlertsAPI("9", date);
    }

    private void getAlertsAPI(String reportId, String date) {
        binding.loader.setVisibility(View.VISIBLE);
        // The range runs from the date plus 000000 to the date plus 235959, i.e. yyyyMMddHHmmss
        // from the day's first second to its last. Credentials come from stored preferences, and
        // the account comes from the item currently selected in MainActivity.spUsers, which must
        // have a selection.
        Call<ResponseBody> call = RetrofitWebService.getService("https://fleet-portal.example/api/reports/").getReport(preferences.getPreference("username"), preferences.getPreference("password"), MainActivity.spUsers.getSelectedItem().toString(), reportId, date + "000000", date + "235959");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                binding.loader.setVisibility(View.GONE);
                try {
                    // A null body, invalid JSON or a missing data key throws here and lands in the
                    // catch below.
                    JSONArray array = new JSONObject(response.body().string()).getJSONArray("data");
                    if (array.length() == 0) {
                        binding.tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        binding.rvAlerts.setVisibility(View.VISIBLE);
                        // reportId is parsed back to an int (9 from onCreate), so the adapter
                        // receives the report type as a number.
                        ReportsAdapter adapter = new ReportsAdapter(AlertsActivity.this, array, Integer.parseInt(reportId));
                        binding.rvAlerts.setNestedScrollingEnabled(false);
                        binding.rvAlerts.setLayoutManager(new LinearLayoutManager(AlertsActivity.this, RecyclerView.VERTICAL, false));
                        binding.rvAlerts.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing errors reuse onFailure, so the user gets the same retry snackbar as
                    // for a network error.
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                binding.loader.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // The retry captures the original reportId and date rather than recomputing them.
                snackbar.setAction(getString(R.string.retry), v -> getAlertsAPI(reportId, date));
                snackbar.show();
                Log.e("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Every other tab starts its activity and finishes this one, so these screens replace each
     * other instead of stacking up. real_time just goes back to whatever lies beneath. Returning
     * true lets the bar mark the item selected, while unknown ids return false and leave the bar
     * unchanged.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.dashboard:
                intent = new Intent(this, DashboardActivity.class);
                startActivity(intent);
                finish();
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
