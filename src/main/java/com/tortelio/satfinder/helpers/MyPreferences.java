/*
 * Wraps a private SharedPreferences file named "satfinder" for string settings and adds form
 * checks for EditText fields. Each check sets an error message on the first field that fails and
 * focuses it. Also forces an English locale, maps Arabic-Indic digits to ASCII ones, and reports
 * whether an active network is connected.
 */
package com.tortelio.satfinder.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.EditText;

import com.tortelio.satfinder.R;

import java.util.Locale;

public class MyPreferences {
    private final Context context;
    private final SharedPreferences preferences;

    public MyPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("satfinder", Context.MODE_PRIVATE);
    }

    // Dates and numbers are shown and sent with Latin digits
    public void setLocale() {
        // Changes the default locale for the whole process and the configuration of this context's
        // resources.
        Locale.setDefault(Locale.ENGLISH);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(Locale.ENGLISH);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public boolean isExists(String key) {
        return preferences.contains(key);
    }

    /**
     * A missing key reads as "". Use isExists to tell it apart from a stored empty value.
     */
    public String getPreference(String key) {
        return preferences.getString(key, "");
    }

    public void setPreference(String key, String value) {
        // apply writes in the background. A read right after still sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void clearPreferences() {
        preferences.edit().clear().apply();
    }

    public boolean isDataCompleted(EditText... fields) {
        // Stops at the first blank field, so only that field gets the error and focus. Text made
        // only of spaces counts as blank.
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError(context.getString(R.string.required_field));
                field.requestFocus();
                return false;
            }
        }
        return true;
    }

    public boolean isValidPassword(EditText field) {
        // The length is counted after trimming, so "  abc  " has 3 characters and fails.
        if (field.getText().toString().trim().length() < 6) {
            field.setError(context.getString(R.string.invalid_password));
            field.requestFocus();
            return false;
        }
        return true;
    }

    public boolean isValidEmail(EditText field) {
        // Checks the trimmed text against the Patterns.EMAIL_ADDRESS pattern.
        if (!Patterns.EMAIL_ADDRESS.matcher(field.getText().toString().trim()).matches()) {
            field.setError(context.getString(R.string.invalid_email));
            field.requestFocus();
            return false;
        }
        return true;
    }

    // Arabic-Indic digits to 0-9
    public String arCharToEng(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray())
            builder.append(c >= '\u0660' && c <= '\u0669' ? (char) ('0' + c - '\u0660') : c);
        return builder.toString();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, which the check below treats as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
