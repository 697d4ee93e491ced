/*
 * Drives HistoryActivity against a seeded server. The filter dialog loads a route for one serial;
 * the tests then play, pause, seek and release the speed bar, checking the marker, the selected
 * row, the timer text and the map. The helpers advance the main looper by set amounts, because
 * playback moves forward only when it runs. The fields a and controller are set only in start, so
 * they point at the most recently started activity.
 */
package com.tortelio.satfinder.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.ServerTestCase;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 6: history playback (HistoryActivity). */
public class HistoryActivityTest extends ServerTestCase {
    /**
     * Three points on one latitude, each 0.001° of longitude east of the last, so the bearing from
     * one to the next is 90.
     */
    static final LatLng A = new LatLng(30, 31), B = new LatLng(30, 31.001), C = new LatLng(30, 31.002);
    HistoryActivity a;
    ActivityController<HistoryActivity> controller;

    private HistoryActivity start() {
        controller = Robolectric.buildActivity(HistoryActivity.class, new Intent().putExtra("name", "Car").putExtra("serial", "S1")).setup();
        a = controller.get();
        // Runs the tasks already posted, so that the filter dialog which apply reads is showing.
        idle(0);
        return a;
    }

    private void open(boolean all, String to) {
        addAccount("owner", "secret1", "1", null);
        server.addVehicle("owner", "S1", "Car", 30, 31, 0, true);
        // Four points from 10:01 to 10:04 at A, A, B and C with speeds 0, 20, 40 and 60; the first
        // two share a position.
        LatLng[] p = {A, A, B, C};
        for (int i = 0; i < 4; i++)
            server.addPoint("S1", "2024-01-01 10:0" + (i + 1) + ":00", p[i].latitude, p[i].longitude, i * 20);
        signIn("owner", "secret1", "1");
        start();
        apply(all, to);
    }

    /**
     * Sets the range from 10:00:00 to the given time on that day, the status spinner from the flag
     * and the speed bar to 100. It then applies and waits until the loader is hidden.
     */
    private void apply(boolean all, String to) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.ed_from)).setText("2024/01/01 - 10:00:00");
        ((TextView) d.findViewById(R.id.ed_to)).setText("2024/01/01 - " + to);
        ((Spinner) d.findViewById(R.id.sp_vehicleStatus)).setSelection(all ? 1 : 0);
        ((DiscreteSeekBar) d.findViewById(R.id.sb_speed)).setProgress(100);
        d.findViewById(R.id.btn_applyFilters).performClick();
        waitUntil(() -> a.binding.loader.getVisibility() == View.GONE);
    }

    private void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String timer() {
        return a.binding.tvTimer.getText().toString();
    }

    private void play() {
        a.binding.btnPlay.performClick();
    }

    private void release(int v) {
        DiscreteSeekBar b = a.binding.sbSpeed;
        b.setProgress(v);
        // The up event lands where progress v sits on the track: the left padding plus v/100 of
        // the width between the paddings. For example, 10 px of left padding and a 200 px inner
        // track give x 110 for v 50.
        b.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, b.getPaddingLeft() + (b.getWidth() - b.getPaddingLeft() - b.getPaddingRight()) * v / 100f, 0, 0));
    }

    private View row(int i) {
        idle(50);
        return a.binding.rvHistory.getChildAt(i);
    }

    private void awaitEnd() {
        waitUntil(() -> a.binding.tvTimer.getVisibility() == View.GONE);
        // The extra looper time lets tasks posted after the timer hides run before the asserts.
        idle(2000);
    }

    @Test
    public void applyLoadsRouteAndRowsMovingDropsRepeats() {
        // Up to 10:03:30, only the points at 10:01, 10:02 and 10:03 fall in the range, and the
        // list shows two rows, the second at 10:03.
        open(false, "10:03:30");
        assertTrue(server.getRequestPaths().get(0).endsWith("/S1/20240101100000/20240101100330/"));
        assertEquals(2, a.adapter.getItemCount());
        assertEquals("2024-01-01 10:03:00", ((TextView) row(1).findViewById(R.id.tv_time)).getText().toString());
        assertEquals(1, a.mMap.getPolylines().size());
        assertEquals(A, a.mMap.getMarkers().get(0).getPosition());
        a.binding.btnSettings.performClick();
        // Applying the same range again only shows the toast. Stretching the range to 11:00 loads
        // all four points, with one polyline per gap between them and one marker.
        apply(true, "10:03:30");
        assertEquals("Nothing was changed", ShadowToast.getTextOfLatestToast());
        apply(true, "11:00:00");
        assertEquals(4, a.adapter.getItemCount());
        assertEquals(3, a.mMap.getPolylines().size());
        assertEquals(1, a.mMap.getMarkers().size());
    }

    @Test
    public void playPausesResumesAndRunsToTheEnd() {
        open(false, "11:00:00");
        play();
        idle(0);
        // The second click pauses, so the timer must not move during the next 2 s of looper time.
        play();
        String t = timer();
        waitUntil(() -> !a.isPlaying);
        idle(2000);
        assertEquals(t, timer());
        assertEquals(B, a.marker.getPosition());
        assertEquals(1, a.adapter.selected);
        assertEquals(40f, a.binding.speedView.getSpeed(), 0);
        a.binding.btnSettings.performClick();
        assertNotNull(findText(a.snackbar.getView(), a.getString(R.string.waitToFinishPlaying)));
        release(50);
        assertEquals("00:22", timer());
        release(100);
        assertEquals("00:04", timer());
        play();
        idle(1000);
        assertEquals("00:03", timer());
        awaitEnd();
        assertEquals(C, a.marker.getPosition());
        // From B to C runs due east, hence a rotation of 90.
        assertEquals(90f, a.marker.getRotation(), 0.01);
        assertEquals(2, a.adapter.selected);
        assertEquals(0f, a.binding.speedView.getSpeed(), 0);
    }

    @Test
    public void rowTapSeeksSetsTheCountdownAndPlayGoesOnFromIt() {
        open(false, "11:00:00");
        release(50);
        row(1).performClick();
        assertEquals(B, a.marker.getPosition());
        assertEquals("00:02", timer());
        play();
        row(0).performClick();
        // A row tap while playing leaves the play position at 2.
        assertEquals(2, a.currentPlayPosition);
        awaitEnd();
        assertEquals(C, a.marker.getPosition());
        assertEquals(2, a.adapter.selected);
        // a seek near the end of one route is not kept for a new, shorter one
        row(2).performClick();
        a.binding.btnSettings.performClick();
        apply(true, "10:03:30");
        play();
        awaitEnd();
        assertEquals(B, a.marker.getPosition());
    }

    @Test
    public void destroyingWhilePausedEndsPlaybackAndTheCameraLoop() throws Exception {
        open(false, "11:00:00");
        play();
        idle(0);
        play();
        waitUntil(() -> !a.isPlaying);
        HistoryActivity left = a;
        controller.pause().stop().destroy();
        // The field stays null only if nothing left from the destroyed activity writes it during
        // the next 1.5 s of looper time.
        left.prevPos = null;
        for (int i = 0; i < 3; i++) {
            idle(500);
            Thread.sleep(100);
        }
        idle(0);
        assertNull(left.prevPos);
        start();
        apply(false, "11:00:00");
        play();
        awaitEnd();
        assertEquals(C, a.marker.getPosition());
    }

    @Test
    public void mapTypeIsSaved() {
        // The map type button switches the map to hybrid and saves isSatellite, which each newly
        // started activity reads back.
        start().binding.ivMapType.performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, a.mMap.getMapType());
        assertEquals("true", preferences.getPreference("isSatellite"));
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, start().mMap.getMapType());
        a.binding.ivMapType.performClick();
        assertEquals("false", preferences.getPreference("isSatellite"));
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, start().mMap.getMapType());
    }

    @Test
    public void bearingTakesTheShortWay() {
        assertEquals(90, start().getBearing(new LatLng(0, 0), new LatLng(0, 1)), 1e-9);
        assertEquals(0, a.getBearing(new LatLng(0, 0), new LatLng(1, 0)), 1e-9);
        assertEquals(270, a.getBearing(new LatLng(0, 179.5), new LatLng(0, 179)), 1e-9);
        // From 179 to -179 is 2° east across the 180° meridian, so the bearing is 90 and not 270.
        assertEquals(90, a.getBearing(new LatLng(0, 179), new LatLng(0, -179)), 1e-9);
        assertEquals(270, a.getBearing(new LatLng(0, -179), new LatLng(0, 179)), 1e-9);
    }
}
