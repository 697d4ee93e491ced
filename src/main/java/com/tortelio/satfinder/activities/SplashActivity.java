/*
 * Shows the splash layout, applies the saved locale and picks the next screen. With a stored
 * username it re-checks the saved credentials against the login service, and opens the main screen
 * only when the answer says "true". Without one it opens the login screen after two seconds. The
 * intent field carries the destination from onCreate into the network callback, where a rejected
 * answer clears preferences and replaces it with the login screen. Network failures and unparsable
 * answers show a persistent snackbar whose retry action starts the same check again.
 */
package com.tortelio.satfinder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.api.RetrofitWebService;
import com.tortelio.satfinder.helpers.MyPreferences;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created in onCreate and read again from the login callback to fetch credentials and store or
     * clear results.
     */
    MyPreferences preferences;
    /**
     * Destination chosen in onCreate; a "true" answer launches it unchanged, and every other
     * answer overwrites it with the login screen.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        preferences = new MyPreferences(this);
        preferences.setLocale();
        // Only the presence of the key is tested here; the stored password is read later, when the
        // request is built.
        if (preferences.isExists("username")) {
            intent = new Intent(SplashActivity.this, MainActivity.class);
            callLoginApi();
        } else {
            intent = new Intent(SplashActivity.this, LoginActivity.class);
            new Handler().postDelayed(() -> {
                startActivity(intent);
                finish();
            }, 2000);
        }
    }

    /**
     * Sends the stored username and password asynchronously; each retry tap calls this again and
     * enqueues a fresh request.
     */
    private void callLoginApi() {
        RetrofitWebService.getService("https://tracking-service.example/api/api/login/").login(preferences.getPreference("username"), preferences.getPreference("password")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    // The array arrives wrapped in quotes with escaped characters
                    result = result.substring(1, result.length() - 1).replaceAll("\\\\", "");
                    // After the trimming above, a body such as "[{\"valid\":\"true\"}]" with its
                    // outer quotes becomes [{"valid":"true"}], which parses as an array.
                    JSONArray jsonArray = new JSONArray(result);
                    // Only the first element is read; a missing "valid" or "expire" key throws
                    // JSONException and ends in the retry path below.
                    String valid = jsonArray.getJSONObject(0).getString("valid");
                    String expire = jsonArray.getJSONObject(0).getString("expire");
                    switch (valid) {
                        case "true":
                            // The expire value is stored as-is under availableDays before the
                            // delayed switch to the main screen.
                            preferences.setPreference("availableDays", expire);

                            new Handler().postDelayed(() -> {
                                startActivity(intent);
                                finish();
                            }, 2000);
                            break;

                        case "wrong password":
                            Toast.makeText(SplashActivity.this, getString(R.string.wrong_password), Toast.LENGTH_LONG).show();
                            // Clearing removes the username too, so the next launch skips this
                            // check and goes straight to login.
                            preferences.clearPreferences();
                            intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            break;

                        case "expire account":
                            Toast.makeText(SplashActivity.this, getString(R.string.expired), Toast.LENGTH_LONG).show();
                            preferences.clearPreferences();
                            intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            break;

                        default:
                            // Any other answer is shown to the user verbatim as the toast text.
                            Toast.makeText(SplashActivity.this, valid, Toast.LENGTH_LONG).show();
                            preferences.clearPreferences();
                            intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An error status or an answer that doesn't parse offers the same retry
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // LENGTH_INDEFINITE keeps the bar up until the user acts, so the activity stays on
                // the splash layout until retry.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                snackbar.setAction(getString(R.string.retry), v -> callLoginApi());
                snackbar.show();
            }
        });
    }
}
