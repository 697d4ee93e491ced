/*
 * Checks ReportsActivity and AlertsActivity. Each test seeds report rows and lets MainActivity
 * load the account's vehicles into its statics. It then opens the reports screen, fills its
 * options dialog and reads the texts, visible views and request paths that result. The rows seeded
 * for each report type decide which views appear.
 */
package com.tortelio.satfinder.activities;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.ServerTestCase;
import com.tortelio.satfinder.databinding.ActivityReportsBinding;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.util.Date;
import server.TrackingServer;

/** Jobs 8 and 9: reports and alerts. */
public class ReportsActivityTest extends ServerTestCase {
    /**
     * A fixed time inside the one day that every show call asks for.
     */
    private static final Date T = TrackingServer.date("2024-05-10 12:00:00");
    private ReportsActivity a;
    private ActivityReportsBinding b;

    /**
     * driver belongs to owner; vehicles is false only for the test where the owner has none.
     */
    private void start(boolean vehicles) {
        addAccount("owner", "secret1", "1", null);
        addAccount("driver", "secret2", "2", "owner");
        if (vehicles) {
            server.addVehicle("owner", "S1", "Truck", 30, 31, 0, true);
            server.addVehicle("owner", "S2", "Van", 30, 32, 50, true);
        }
        signIn("owner", "secret1", "1");
        // Both statics are reset, so the wait below passes only on this test's load of
        // MainActivity.
        MainActivity.locations = null;
        MainActivity.markers.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> MainActivity.locations != null && MainActivity.markers.size() == (vehicles ? 2 : 0));
        a = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        b = a.binding;
    }

    /**
     * Fills the whole fixed day and picks report type id at spinner position id - 1, since types
     * count from 1. It picks the tracker by index, shows the report and waits until the loader
     * hides.
     */
    private void show(int id, int tracker) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.ed_from)).setText("2024/05/10 - 00:00:00");
        ((TextView) d.findViewById(R.id.ed_to)).setText("2024/05/10 - 23:59:59");
        ((Spinner) d.findViewById(R.id.sp_reportType)).setSelection(id - 1);
        ((Spinner) d.findViewById(R.id.sp_tracker)).setSelection(tracker);
        d.findViewById(R.id.btn_showHistory).performClick();
        waitUntil(() -> !on(b.loader));
    }

    private static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter ad = rv.getAdapter();
        // Builds and binds a holder by hand with view type 0, so a row can be read without laying
        // out the list.
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, 0);
        ad.bindViewHolder(h, position);
        return h.itemView;
    }

    private static String t(View v, int... ids) {
        String s = "";
        for (int id : ids) s += ((TextView) v.findViewById(id)).getText() + " ";
        // Joins the texts with spaces and drops the trailing one.
        return s.trim();
    }

    private static boolean on(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    @Test
    public void listReportShowsTheChosenRowsThenNoData() {
        start(true);
        server.addReportRow("S2", 3, T, "speed", "95");
        Dialog d = ShadowDialog.getLatestDialog();
        TextView from = d.findViewById(R.id.ed_from);
        // A date without a time leaves an error on the from field.
        from.setText("2024/05/10");
        d.findViewById(R.id.btn_showHistory).performClick();
        assertNotNull(from.getError());
        // Type 3 for tracker 1, the Van, asks for the whole day of S2 and shows its one speed row.
        show(3, 1);
        assertTrue(server.getRequestPaths().toString().contains("/S2/3/20240510000000/20240510235959/"));
        assertEquals("Speed Van", t(b.getRoot(), R.id.tv_reportType, R.id.tv_tracker));
        assertEquals("95 km/h 2024-05-10 12:00:00", t(row(b.rvReports, 0), R.id.tv_alarmTypeOrSpeed, R.id.tv_time));
        b.btnOptions.performClick();
        // S1 has no type 8 rows, so the no-data view replaces the list.
        show(8, 0);
        assertTrue(on(b.tvNoData) && !on(b.rvReports));
    }

    @Test
    public void chartDistanceAndIgnitionReports() {
        start(true);
        server.addReportRow("S2", 2, T, "count", "7", "time", "13:00");
        server.addReportRow("S2", 6, T, "distanceval", "125");
        server.addReportRow("S2", 7, T, "time", "Ignition time: 2 days , 5 hours , 30");
        show(2, 1);
        assertEquals(7, b.chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0);
        // Highlighting the bar shows its time as a toast.
        b.chart.highlightValue(0, 0);
        assertTrue(on(b.chart) && "13:00".equals(ShadowToast.getTextOfLatestToast()));
        b.btnOptions.performClick();
        show(6, 1);
        assertFalse(on(b.chart));
        // The distance report names the vehicle and the kilometres, then repeats the chosen range.
        assertEquals("Van drove 125 km 2024/05/10 - 00:00:00 - 2024/05/10 - 23:59:59",
                t(b.llDistanceReport, R.id.tv_distance, R.id.tv_distanceTime));
        b.btnOptions.performClick();
        show(7, 1);
        assertFalse(on(b.llDistanceReport));
        // The ignition text is split into its days, hours and minutes.
        assertEquals("2 5 30", t(b.llIgnitionReport, R.id.tv_days, R.id.tv_hours, R.id.tv_minutes));
    }

    @Test
    public void tripReportShowsItsAlarmsAndStopsOnDemand() {
        start(true);
        for (String s : "S1 S2".split(" "))
            server.addReportRow(s, 8, T, "start_time", "08:00", "start_address", "Depot", "end_time", "17:00",
                    "end_address", "Port", "speed_average", "40", "highest_speed", "90", "total_distance", "120");
        server.addReportRow("S1", 1, T, "alarm_type", "Door");
        server.addReportRow("S1", 4, T, "time", "0 days, 0 hours, 5 minutes, 30 seconds", "from", "12:00", "to", "12:05");
        server.addReportRow("S1", 4, new Date(T.getTime() + 1000), "time", "10 days, 0 hours, 5 minutes, 30 seconds", "from", "12:05", "to", "12:10");
        show(8, 0);
        assertEquals("08:00 Depot 17:00 Port 40 km/h 90 km/h 120 km", t(b.svTripReport, R.id.tv_startTime,
                R.id.tv_startAddress, R.id.tv_endTime, R.id.tv_endAddress, R.id.tv_speedAverage,
                R.id.tv_highestSpeed, R.id.tv_totalDistance));
        assertTrue(on(b.svTripReport) && on(b.tvAlarms) && on(b.tvStops));
        b.tvAlarms.performClick();
        b.tvStops.performClick();
        assertTrue(on(b.rvTripAlarmReports) && on(b.rvTripStopReports));
        assertEquals("Door", t(row(b.rvTripAlarmReports, 0), R.id.tv_alarmTypeOrSpeed));
        // Zero parts of a stop time are left out, while "10 days" is kept whole and not taken as
        // "0 days".
        assertEquals("5 minutes, 30 seconds (from 12:00 to 12:05)", t(row(b.rvTripStopReports, 0), R.id.tv_alarmTypeOrSpeed));
        assertEquals("10 days, 5 minutes, 30 seconds (from 12:05 to 12:10)", t(row(b.rvTripStopReports, 1), R.id.tv_alarmTypeOrSpeed));
        b.btnOptions.performClick();
        show(8, 1);
        // S2 has no alarm or stop rows, so both toggles are hidden.
        assertFalse(on(b.tvAlarms) || on(b.tvStops));
    }

    @Test
    public void withoutVehiclesNoOptionsOpen() {
        start(false);
        b.btnOptions.performClick();
        // With no vehicles, the options button shows the no_devices text and opens no dialog.
        waitUntil(() -> findText(a.getWindow().getDecorView(), a.getString(R.string.no_devices)) != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void alertsListTodaysAlarmsOfTheChosenUser() {
        start(true);
        server.addVehicle("driver", "S3", "Bus", 30, 33, 0, true);
        server.addReportRow("S3", 1, new Date(), "alarm_type", "Overspeed");
        // 172800000 ms is 48 hours, so this alarm of S1 falls outside today.
        server.addReportRow("S1", 1, new Date(new Date().getTime() - 172800000), "alarm_type", "Door");
        for (int user = 0; user < 2; user++) {
            MainActivity.spUsers.setSelection(user);
            AlertsActivity al = Robolectric.buildActivity(AlertsActivity.class).setup().get();
            waitUntil(() -> !on(al.binding.loader));
            // The owner, user 0, gets the no-data view, while the driver, user 1, sees the
            // overspeed row of Bus.
            assertEquals(user == 0, on(al.binding.tvNoData));
            if (user == 1)
                assertEquals("Overspeed Bus Go to position", t(row(al.binding.rvAlerts, 0),
                        R.id.tv_alarmTypeOrSpeed, R.id.tv_address, R.id.tv_goToPosition));
        }
    }
}
