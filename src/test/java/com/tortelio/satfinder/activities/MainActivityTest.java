/*
 * Checks MainActivity for an owner with three vehicles and a child account with one. It covers the
 * static lists the screen fills, the markers and camera, the repeating refresh and navigation to
 * other screens. It also covers the row options, whose commands must reach the server. The setup
 * waits until the statics, the map and the second row's view holder exist, because the tests touch
 * all three.
 */
package com.tortelio.satfinder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.ServerTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Jobs 4 and 5: the real-time screen and the vehicle options. */
public class MainActivityTest extends ServerTestCase {
    private MainActivity main;

    @Before
    public void openScreen() {
        addAccount("owner", "secret1", "1", null);
        addAccount("child", "secret1", "2", "owner");
        // S1 moves with the true flag, S2 has the true flag at speed 0 and S3 has false, which
        // gives the owner counts 3, 2, 1, 1 and 1 asserted below.
        server.addVehicle("owner", "S1", "Truck", 30.0, 31.0, 50, true);
        server.addVehicle("owner", "S2", "Van", 30.1, 31.1, 0, true);
        server.addVehicle("owner", "S3", "Bus", 30.2, 31.2, 0, false);
        server.addVehicle("child", "S4", "Car", 29.0, 30.0, 20, true);
        signIn("owner", "secret1", "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // DevicesAdapter is a ListAdapter: its rows arrive after submitList, later than the statics
        waitUntil(() -> MainActivity.vehicles.equals(Arrays.asList("Truck", "Van", "Bus")) && main.mMap != null
                && main.binding.rvDevices.getAdapter().getItemCount() == 3
                && main.binding.rvDevices.findViewHolderForAdapterPosition(1) != null);
    }

    /**
     * Opens the options of the given row, clicks list item option and returns the newest dialog.
     * If the item opened no dialog, that is the options list itself.
     */
    private Object pick(int row, int option) {
        main.binding.rvDevices.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_options).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(option);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fillsTheStaticsListAndMarkersOfTheChosenUser() {
        // Both accounts are listed, the owner first.
        assertEquals(Arrays.asList("owner", "child"), MainActivity.userNames);
        assertEquals("child", MainActivity.users.get(1).getUser_name());
        assertEquals("S1", MainActivity.locations.optJSONObject(0).optString("json_serial"));
        assertEquals(3, main.binding.rvDevices.getAdapter().getItemCount());
        assertEquals(3, main.mMap.getMarkers().size());
        assertEquals(new LatLng(30.1, 31.1), MainActivity.markers.get(1).getPosition());
        // The camera starts on the first vehicle.
        assertEquals(new LatLng(30.0, 31.0), main.mMap.getCameraPosition().target);
        assertEquals(Arrays.asList(3, 2, 1, 1, 1), Arrays.asList(MainActivity.vehiclesManagement.getTotal(),
                MainActivity.vehiclesManagement.getOnline(), MainActivity.vehiclesManagement.getOffline(),
                MainActivity.vehiclesManagement.getMoving(), MainActivity.vehiclesManagement.getStopped()));
        assertEquals(8, MainActivity.reportTypeAdapter.getCount());

        // Choosing the second user, child, reloads the screen with its single vehicle and moves
        // the camera there.
        MainActivity.spUsers.setSelection(1);
        waitUntil(() -> MainActivity.vehicles.equals(List.of("Car")));
        assertEquals(1, main.mMap.getMarkers().size());
        assertEquals(new LatLng(29.0, 30.0), main.mMap.getCameraPosition().target);
    }

    @Test
    public void rowTapAndTimerFollowTheVehicles() {
        main.binding.rvDevices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap stores the row index as the selected device and moves the camera to that
        // vehicle.
        assertEquals(1, MainActivity.selectedDevice);
        assertEquals(new LatLng(30.1, 31.1), main.mMap.getCameraPosition().target);

        server.vehicle("S2").lat = 30.5;
        // Ten seconds of looper time lets the repeating refresh ask again, which moves the second
        // marker to the new latitude.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> MainActivity.markers.get(1).getPosition().latitude == 30.5);
    }

    @Test
    public void bottomNavigationAndMenuOpenTheOtherScreens() {
        int[] items = {R.id.reports, R.id.dashboard, R.id.alerts, R.id.settings};
        Class<?>[] screens = {ReportsActivity.class, DashboardActivity.class, AlertsActivity.class, SettingsActivity.class};
        // Each bottom item must start its own screen, checked through the next started intent.
        for (int i = 0; i < items.length; i++) {
            main.binding.bnNavigation.setSelectedItemId(items[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.binding.toolbar.getMenu().performIdentifierAction(R.id.edit_password, 0);
        assertEquals(EditPasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vehicleOptionsReachTheServer() {
        // Option 0 opens the history with the vehicle's name and serial as extras.
        pick(0, 0);
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("Truck", history.getStringExtra("name"));
        assertEquals("S1", history.getStringExtra("serial"));

        // Options 1 and 2 set the engine value of S1 on the server to 0 and then to 1.
        pick(0, 1);
        waitUntil(() -> server.vehicle("S1").engine == 0);
        waitUntil(() -> "The command was sent".equals(ShadowToast.getTextOfLatestToast()));
        pick(0, 2);
        waitUntil(() -> server.vehicle("S1").engine == 1);

        // Option 3 on the second row opens a dialog whose number becomes the speed limit of S2.
        AlertDialog limit = (AlertDialog) pick(1, 3);
        ((EditText) find(limit.getWindow().getDecorView(), v -> v instanceof EditText)).setText("80");
        limit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server.vehicle("S2").speedLimit == 80);

        // With the location permission and a last known GPS fix, option 4 draws a route from that
        // fix to S2 with points in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.5);
        here.setLongitude(30.5);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        pick(1, 4);
        waitUntil(() -> !main.mMap.getPolylines().isEmpty());
        List<LatLng> points = ((Polyline) main.mMap.getPolylines().get(0)).getPoints();
        assertEquals(new LatLng(29.5, 30.5), points.get(0));
        assertEquals(new LatLng(30.1, 31.1), points.get(points.size() - 1));
        assertTrue(points.size() > 2);
    }
}
