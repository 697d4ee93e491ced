package com.tortelio.satfinder;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortelio.satfinder.activities.LoginActivity;
import com.tortelio.satfinder.helpers.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.TrackingServer;

/** Runs the app under Robolectric against the stand-in server, which each test seeds. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected TrackingServer server;
    protected MyPreferences preferences;

    @Before
    public void startServer() throws Exception {
        server = new TrackingServer();
        server.start();
        preferences = new MyPreferences(RuntimeEnvironment.getApplication());
        preferences.clearPreferences();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** An account that ends in 30 days. */
    protected void addAccount(String userName, String password, String role, String parent) {
        server.addAccount(userName, password, role, parent, 10, new Date(System.currentTimeMillis() + 30L * 86400000));
    }

    /** While on, every call of the app gets an error status, as the server answers an unknown path. */
    protected void answerErrors(boolean on) {
        System.setProperty(TrackingServer.PROPERTY, server.baseUrl() + (on ? "/unknown" : ""));
    }

    /** The login that LoginActivity saves. */
    protected void signIn(String userName, String password, String role) {
        preferences.setPreference("username", userName);
        preferences.setPreference("password", LoginActivity.md5(password));
        preferences.setPreference("role", role);
    }

    /** Runs the main looper until the condition holds: answers of the server arrive on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The first view of the tree that matches, or null. */
    protected static View find(View view, Predicate<View> match) {
        if (match.test(view))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null)
                return found;
        }
        return null;
    }

    protected static View findText(View view, String text) {
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }
}
