/*
 * Runs the app's start, login and forgotten-password screens with Robolectric against the local
 * test server. The splash screen either opens the login screen after a two-second delay when no
 * login is saved, or logs in again with the saved username and password hash. A refused re-login
 * clears the saved login, while a failed request offers Retry. Helpers wait on saved preferences
 * and idle the main looper, then read the next started activity to see where the app went.
 */
package com.tortelio.satfinder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tortelio.satfinder.R;
import com.tortelio.satfinder.ServerTestCase;
import com.tortelio.satfinder.databinding.ActivityLoginBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

/** Jobs 1 to 3: the start, logging in, the forgotten-password screen. */
public class SignInTest extends ServerTestCase {

    private static Intent nextActivity() {
        // Robolectric hands out each started activity once, so every call consumes one from the
        // queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Intent startSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The condition allows both outcomes: either a request was sent, or the saved login was
        // cleared.
        waitUntil(() -> !server.getRequestPaths().isEmpty() || !preferences.isExists("username"));
        // A re-login has finished when availableDays is saved or the username is removed. The two
        // seconds of idling then let the delayed navigation run.
        waitUntil(() -> preferences.isExists("availableDays") || !preferences.isExists("username"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return nextActivity();
    }

    @Test
    public void startWithoutSavedLoginOpensLoginAfterTwoSeconds() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.tortelio.satfinder");
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // At 1900 ms nothing has started yet; the next 100 ms reach two seconds and open the login
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
        // Without a saved login the splash screen sends no request.
        assertTrue(server.getRequestPaths().isEmpty());
    }

    @Test
    public void startWithSavedLoginLogsInAgain() {
        addAccount("owner", "secret1", "1", null);
        signIn("owner", "secret1", "1");
        assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
        assertEquals("30", preferences.getPreference("availableDays"));
    }

    @Test
    public void startWithChangedPasswordOrEndedAccountClearsTheLogin() {
        addAccount("owner", "secret1", "1", null);
        // The saved password differs from the account's, so the server refuses the re-login.
        signIn("owner", "other-password", "1");
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(preferences.isExists("username"));

        // The end date lies one day (86400000 ms) before now, so the account counts as expired.
        server.addAccount("old", "secret1", "2", null, 1, new Date(System.currentTimeMillis() - 86400000));
        signIn("old", "secret1", "2");
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
        assertEquals("Your account has expired", ShadowToast.getTextOfLatestToast());
        assertFalse(preferences.isExists("username"));
    }

    @Test
    public void startWithoutServerOffersRetry() throws Exception {
        // No account is added and the server is stopped, so the re-login cannot get any answer.
        signIn("owner", "secret1", "1");
        server.shutdown();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Retry appears instead of navigation, and no activity was started.
        waitUntil(() -> findText(splash.getWindow().getDecorView(), "Retry") != null);
        assertNull(nextActivity());
    }

    @Test
    public void startWithAServerErrorOffersRetry() {
        addAccount("owner", "secret1", "1", null);
        signIn("owner", "secret1", "1");
        answerErrors(true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> findText(splash.getWindow().getDecorView(), "Retry") != null);
        // Once errors stop, Retry runs the re-login again, which now succeeds and leads to the
        // main screen.
        answerErrors(false);
        findText(splash.getWindow().getDecorView(), "Retry").performClick();
        waitUntil(() -> preferences.isExists("availableDays"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void logInSavesTheAccountAndOpensTheRealTimeScreen() {
        addAccount("owner", "secret1", "1", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding binding = login.binding;
        binding.edUsername.setText("owner");
        binding.edPassword.setText("secret1");
        binding.btnLogin.performClick();
        // The login screen finishes itself after a successful login.
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals("owner", preferences.getPreference("username"));
        // The password is saved as its MD5, not as typed.
        assertEquals(LoginActivity.md5("secret1"), preferences.getPreference("password"));
        assertEquals("1", preferences.getPreference("role"));
        assertEquals("30", preferences.getPreference("availableDays"));
    }

    @Test
    public void logInIsRefusedForAWrongPasswordOrAnEmptyField() {
        addAccount("owner", "secret1", "1", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.edUsername.setText("owner");
        login.binding.btnLogin.performClick();
        // An empty password is caught locally, and no request is sent.
        assertEquals(login.getString(R.string.required_field), login.binding.edPassword.getError().toString());
        assertTrue(server.getRequestPaths().isEmpty());

        login.binding.edPassword.setText("wrong1");
        login.binding.btnLogin.performClick();
        // The refusal arrives as a toast. The screen stays open and nothing is saved.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(preferences.isExists("username"));
    }

    @Test
    public void forgottenPasswordLinkShowsItsScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.tvForgetPassword.performClick();
        Intent intent = nextActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        assertNotNull(findText(screen.getWindow().getDecorView(), screen.getString(R.string.forget_password_text)));
    }
}
