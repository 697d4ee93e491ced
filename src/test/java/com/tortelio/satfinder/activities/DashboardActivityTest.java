/*
 * Checks the dashboard against a server seeded per test: the five vehicle counts, and the summary,
 * alarm list and speed chart of the chosen vehicle. It also checks the request paths that the
 * period dialog triggers. Each test loads MainActivity first and waits for its static vehicle list
 * before opening the dashboard. The helpers read request paths, view texts and the latest dialog.
 */
package com.tortelio.satfinder.activities;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.ServerTestCase;
import com.tortelio.satfinder.fragments.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Job 7: the dashboard's counts, its tabs for the chosen vehicle and the period dialog. */
public class DashboardActivityTest extends ServerTestCase {
    private DashboardActivity a;

    /**
     * Gives the whole day d days from today as two 14-digit stamps, at 00:00:00 and at 23:59:59,
     * joined by a slash; day(-1) is yesterday.
     */
    private static String day(int d) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, d);
        String s = new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
        return s + "000000/" + s + "235959";
    }

    private void open() {
        addAccount("owner", "secret1", "1", null);
        // S0 to S2 move at 50 and S0 to S4 carry the true flag, which yields the counts 6, 5, 1, 3
        // and 2 asserted below.
        for (int i = 0; i < 6; i++)
            server.addVehicle("owner", "S" + i, "Car" + i, 1, 1, i < 3 ? 50 : 0, i < 5);
        signIn("owner", "secret1", "1");
        // The list is static, so it is emptied first; otherwise the wait could pass on a list left
        // from an earlier test.
        MainActivity.vehicles.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> MainActivity.vehicles.size() == 6);
        a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /**
     * Counts the requests whose path ends in the tail, so an n of 2 tells a second request apart
     * from the first.
     */
    private void asked(String tail, long n) {
        waitUntil(() -> server.getRequestPaths().stream().filter(p -> p.endsWith("/" + tail + "/")).count() >= n);
    }

    private String texts(int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids)
            s.append(((TextView) a.findViewById(id)).getText()).append(' ');
        return s.toString();
    }

    private View summary(int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof MainFragment && f.getView() != null)
                return f.getView().findViewById(id);
        return null;
    }

    /**
     * Opens the period dialog from the settings button, then clicks the view click unless it is 0.
     */
    private Dialog dialog(int click) {
        a.binding.btnSettings.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        if (click != 0)
            d.findViewById(click).performClick();
        return d;
    }

    @Test
    public void showsTheCountsAndTheTabsOfTheChosenVehicle() {
        Date t = new Date();
        server.addReportRow("S0", 8, t, "start_time", "08:00", "end_time", "17:00", "total_distance", "120",
                "speed_average", "40", "highest_speed", "90");
        // The type 1 rows feed the alarm list and the type 3 rows the bar chart, two rows of each.
        for (int i = 0; i < 2; i++) {
            server.addReportRow("S0", 1, t, "alarm_type", "Overspeed", "address", "Main St", "lat", "1", "lng", "1");
            server.addReportRow("S0", 3, t, "time", "10:0" + i, "speed", "5" + i);
        }
        open();
        assertEquals("6 5 1 3 2 ", texts(R.id.tv_total_cars, R.id.tv_online_cars, R.id.tv_offline_cars,
                R.id.tv_moving_cars, R.id.tv_stopped_cars));
        RecyclerView alarms = a.findViewById(R.id.rv_alarms);
        waitUntil(() -> alarms.getAdapter() != null && texts(R.id.tv_start_time).length() > 1);
        assertEquals("08:00 17:00 120 km 40 km/h 90 km/h ", texts(R.id.tv_start_time, R.id.tv_end_time,
                R.id.tv_total_distance, R.id.tv_speed_average, R.id.tv_highest_speed));
        assertEquals(2, alarms.getAdapter().getItemCount());
        a.binding.pager.setCurrentItem(2);
        waitUntil(() -> a.findViewById(R.id.chart) != null && ((BarChart) a.findViewById(R.id.chart)).getData() != null);
        BarChart chart = a.findViewById(R.id.chart);
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
        // Highlighting x 1 of data set 0 selects the second type 3 row, with time 10:01 and speed
        // 51.
        chart.highlightValue(1, 0);
        assertEquals("10:01: 51 km/h ", texts(R.id.tv_selected));

        // S1 has no report rows, so after its new requests for today the summary shows its no-data
        // view.
        a.binding.spVehicles.setSelection(1);
        asked("S1/8/" + day(0), 1);
        asked("S1/1/" + day(0), 1);
        waitUntil(() -> summary(R.id.tv_no_data) != null && summary(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void todayYesterdayAndARangeChangeWhatTheTabsAsk() {
        open();
        asked("S0/8/" + day(0), 1);
        Object first = a.binding.pager.getAdapter();
        // Choosing today while today is already shown keeps the same pager adapter.
        dialog(R.id.tv_today);
        assertSame(first, a.binding.pager.getAdapter());
        dialog(R.id.tv_yesterday);
        asked("S0/8/" + day(-1), 1);
        asked("S0/1/" + day(-1), 1);

        Dialog d = dialog(0);
        EditText from = d.findViewById(R.id.ed_from), to = d.findViewById(R.id.ed_to);
        View apply = d.findViewById(R.id.btn_apply);
        String error = a.getString(R.string.selectDateAndTime);
        // Apply first marks the empty from field, then the empty to field while the dialog stays
        // open. With both set, it closes and asks from the first day at 00:00:00 to the last at
        // 23:59:59.
        apply.performClick();
        assertEquals(error, from.getError().toString());
        from.setText("2024/01/02");
        apply.performClick();
        assertEquals(error, to.getError().toString());
        assertTrue(d.isShowing());
        to.setText("2024/01/05");
        apply.performClick();
        assertFalse(d.isShowing());
        asked("S0/8/20240102000000/20240105235959", 1);
        asked("S0/1/20240102000000/20240105235959", 1);

        // Going back to today after a range must ask for today again, so the count has to reach 2.
        dialog(R.id.tv_today);
        asked("S0/8/" + day(0), 2);
    }
}
