/*
 * Seeds a server with one account and two vehicles and, if asked, saves that account's user name
 * and LoginActivity.md5 password hash. It then builds SplashActivity and whichever activity the
 * splash starts. Between steps it advances the main looper and sleeps, so answers from other
 * threads can arrive before the result is printed.
 */
package com.tortelio.satfinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tortelio.satfinder.activities.LoginActivity;
import com.tortelio.satfinder.activities.MainActivity;
import com.tortelio.satfinder.activities.SplashActivity;
import com.tortelio.satfinder.helpers.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;

import server.TrackingServer;

/**
 * The start (README): the stand-in server on 127.0.0.1 with a demo account, then SplashActivity as the
 * launcher starts it, under Robolectric. With -Dsatfinder.login=demo the demo login is saved first.
 * Prints the screen that it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        TrackingServer server = new TrackingServer();
        server.start();
        // The account ends 30 days from now, 30 × 86400000 ms, which is 2592000000 and above the
        // int range, hence the long literal.
        server.addAccount("demo", "demo123", "1", null, 10, new Date(System.currentTimeMillis() + 30L * 86400000));
        server.addVehicle("demo", "860000000000001", "Truck 1", 30.0444, 31.2357, 40, true);
        server.addVehicle("demo", "860000000000002", "Van 2", 30.0500, 31.2400, 0, false);
        MyPreferences preferences = new MyPreferences(RuntimeEnvironment.getApplication());
        if ("demo".equals(System.getProperty("satfinder.login"))) {
            preferences.setPreference("username", "demo");
            preferences.setPreference("password", LoginActivity.md5("demo123"));
        }
        System.out.println("Stand-in server: " + System.getProperty(TrackingServer.PROPERTY));

        // Runs up to 100 rounds of 100 ms of looper time, about 10 s, until the splash finishes.
        // Each round sleeps a real 20 ms so that answers from other threads can land.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Builds the activity the splash started, found through its class name.
        Class<? extends Activity> next = classOf(shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen = Robolectric.buildActivity(next).setup().get();
        // On MainActivity, waits up to 100 rounds for its static vehicle list to fill.
        if (screen instanceof MainActivity)
            for (int i = 0; i < 100 && MainActivity.vehicles.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        System.out.println("Reached: " + screen.getClass().getSimpleName()
                + (screen instanceof MainActivity ? " with the vehicles " + MainActivity.vehicles : ""));
        server.shutdown();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(name);
    }
}
