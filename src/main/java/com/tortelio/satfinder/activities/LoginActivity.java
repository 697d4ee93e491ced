/*
 * Signs a user in. Once both fields pass the preferences check, the password is hashed to hex MD5
 * and sent with the trimmed username. A "true" answer stores the username, the hash, the role and
 * the expiry, then replaces this screen with MainActivity, which sends that stored pair with its
 * own requests. Any other answer is shown as a toast. A failed call, or an answer that can't be
 * read, leaves an indefinite snackbar whose retry runs the whole login again.
 */
package com.tortelio.satfinder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.api.RetrofitWebService;
import com.tortelio.satfinder.databinding.ActivityLoginBinding;
import com.tortelio.satfinder.helpers.MyPreferences;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    ActivityLoginBinding binding;
    MyPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        preferences = new MyPreferences(this);

        binding.tvForgetPassword.setOnClickListener(v -> startActivity(new Intent(this, ForgetPasswordActivity.class)));
        binding.btnLogin.setOnClickListener(v -> {
            if (preferences.isDataCompleted(binding.edUsername, binding.edPassword))
                callLoginApi();
        });
    }

    private void callLoginApi() {
        String username = binding.edUsername.getText().toString().trim();
        // Only the username is trimmed, so spaces around a password are part of what gets hashed.
        String password = md5(binding.edPassword.getText().toString());
        // Shown here and hidden first thing in both callbacks.
        binding.loader.setVisibility(View.VISIBLE);
        RetrofitWebService.getService("https://tracking-service.example/api/api/login/").login(username, password).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                binding.loader.setVisibility(View.GONE);
                try {
                    String result = response.body().string();
                    // The array arrives wrapped in quotes with escaped characters
                    result = result.substring(1, result.length() - 1).replaceAll("\\\\", "");
                    // Only the first object of the array is read.
                    JSONObject object = new JSONArray(result).getJSONObject(0);
                    String valid = object.getString("valid");
                    // Known answers must match exactly; any other text is shown to the user as it
                    // arrived.
                    switch (valid) {
                        case "true":
                            preferences.setPreference("username", username);
                            // The hash is kept rather than the typed password, so later requests
                            // send the same value the server checked here.
                            preferences.setPreference("password", password);
                            preferences.setPreference("role", object.getString("role"));
                            preferences.setPreference("availableDays", object.getString("expire"));
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // Finishing removes login from the back stack, so Back from
                            // MainActivity doesn't return here.
                            finish();
                            break;
                        case "wrong password":
                            Toast.makeText(LoginActivity.this, getString(R.string.wrong_password), Toast.LENGTH_LONG).show();
                            break;
                        case "expire account":
                            Toast.makeText(LoginActivity.this, getString(R.string.expired), Toast.LENGTH_LONG).show();
                            break;
                        default:
                            Toast.makeText(LoginActivity.this, valid, Toast.LENGTH_LONG).show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An error status or an answer that doesn't parse offers the same retry
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                binding.loader.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // The retry reads the fields again, so edits made while the snackbar is up are
                // used.
                snackbar.setAction(getString(R.string.retry), v -> callLoginApi());
                snackbar.show();
            }
        });
    }

    // The hex MD5 of a password, as the server keeps it
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the 16 digest bytes as a positive number, and %032x pads the result
            // back to 32 hex digits. Without the padding, a digest whose first byte is 0x00 would
            // print as 30 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this checked exception is rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }
}
