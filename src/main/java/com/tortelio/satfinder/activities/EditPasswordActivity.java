/*
 * Lets the signed-in user change their password. The send button runs a chain of checks, each
 * stopping at the first failure: all fields filled, the current entry matching the stored
 * credential, the new password valid, and the confirmation equal to the new one. Only then does
 * callEditPasswordApi send the stored username and credential together with the new password
 * passed through LoginActivity.md5. On a true reply the stored credential is replaced, so later
 * requests authenticate with it.
 */
package com.tortelio.satfinder.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.api.RetrofitWebService;
import com.tortelio.satfinder.databinding.ActivityEditPasswordBinding;
import com.tortelio.satfinder.helpers.MyPreferences;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPasswordActivity extends AppCompatActivity {

    ActivityEditPasswordBinding binding;
    MyPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_password);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        preferences = new MyPreferences(this);

        binding.btnBack.setOnClickListener(v -> onBackPressed());

        binding.btnSend.setOnClickListener(v -> {
            if (preferences.isDataCompleted(binding.edCurrentPassword, binding.edNewPassword, binding.edPasswordConfirm)) {
                // The password preference holds the LoginActivity.md5 form, as the success branch
                // below stores it, so the typed current password goes through the same function
                // before the comparison.
                if (preferences.getPreference("password").equals(LoginActivity.md5(binding.edCurrentPassword.getText().toString()))) {
                    // When this check fails, nothing more is shown from this handler.
                    if (preferences.isValidPassword(binding.edNewPassword)) {
                        if (binding.edNewPassword.getText().toString().equals(binding.edPasswordConfirm.getText().toString())) {
                            callEditPasswordApi();
                        } else {
                            binding.edPasswordConfirm.setError(getString(R.string.password_not_match));
                            binding.edPasswordConfirm.requestFocus();
                        }
                    }
                } else {
                    binding.edCurrentPassword.setError(getString(R.string.wrong_password));
                    binding.edCurrentPassword.requestFocus();
                }
            }
        });
    }

    private void callEditPasswordApi() {
        binding.loader.setVisibility(View.VISIBLE);
        // The confirm text is sent; the previous check already made it equal to the new password.
        Call<ResponseBody> call = RetrofitWebService.getService("https://fleet-portal.example/api/password/").editPassword(preferences.getPreference("username"), preferences.getPreference("password"), LoginActivity.md5(binding.edPasswordConfirm.getText().toString()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                binding.loader.setVisibility(View.GONE);
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // The reply carries password as a string, and only the text true counts as
                    // success. false and any other value show the same connection error.
                    switch (object.getString("password")) {
                        case "true":
                            // The stored credential is replaced before leaving, so the next
                            // request uses the new one.
                            preferences.setPreference("password", LoginActivity.md5(binding.edPasswordConfirm.getText().toString()));
                            Toast.makeText(EditPasswordActivity.this, getString(R.string.password_updated_successfully), Toast.LENGTH_SHORT).show();
                            onBackPressed();
                            break;
                        case "false":
                            Toast.makeText(EditPasswordActivity.this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(EditPasswordActivity.this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (Exception e) {
                    // A null body, bad JSON or a missing key ends here as a toast, without a retry
                    // option.
                    e.printStackTrace();
                    Toast.makeText(EditPasswordActivity.this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                binding.loader.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // The retry rereads the form fields at the moment it runs.
                snackbar.setAction(getString(R.string.retry), v -> callEditPasswordApi());
                snackbar.show();
            }
        });
    }
}
