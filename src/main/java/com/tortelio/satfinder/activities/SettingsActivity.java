/*
 * Shows the list of users from MainActivity's shared user list, filtered by a search box, and lets
 * users with role "1" open the screen for adding a user. Typing in the search box and each return
 * to the foreground both rebuild the list, so it reflects the latest contents of
 * MainActivity.users. The bottom navigation moves to the other tab activities and finishes this
 * one.
 */
package com.tortelio.satfinder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.adapters.UserManagementAdapter;
import com.tortelio.satfinder.databinding.ActivitySettingsBinding;
import com.tortelio.satfinder.helpers.MyPreferences;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener {

    ActivitySettingsBinding binding;
    MyPreferences preferences;
    Intent intent;

    /**
     * Reselects the Settings tab and rebuilds the list. This picks up users added or edited on the
     * screen opened from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("asd", "onResume");
        binding.bnNavigation.setSelectedItemId(R.id.settings);
        filterUsers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        // Keeps the keyboard hidden when the screen opens, even though the search field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        preferences = new MyPreferences(this);

        binding.btnBack.setOnClickListener(v -> onBackPressed());
        binding.bnNavigation.setOnNavigationItemSelectedListener(this);

        binding.bnNavigation.setSelectedItemId(R.id.settings);
        // Only role "1" sees the add-user icon. For other roles the click listener is attached but
        // the icon is hidden.
        if (!preferences.getPreference("role").equals("1"))
            binding.ivAddUser.setVisibility(View.GONE);
        binding.ivAddUser.setOnClickListener(v -> {
            intent = new Intent(SettingsActivity.this, AddEditUserActivity.class);
            startActivity(intent);
        });

        binding.rvUserManagement.setNestedScrollingEnabled(false);
        binding.rvUserManagement.setLayoutManager(new LinearLayoutManager(SettingsActivity.this,
                LinearLayoutManager.VERTICAL, false));

        binding.edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterUsers();
            }
        });
    }

    /**
     * Keeps each user whose name contains the search text, ignoring case, and installs a new
     * adapter. An empty search matches every user, since every string contains "". For example,
     * "Ab" matches "cab".
     */
    private void filterUsers() {
        ArrayList users = new ArrayList<>();
        for (int i = 0; i < MainActivity.users.size(); i++) {
            if (MainActivity.users.get(i).getUser_name().toLowerCase().contains
                    (binding.edSearch.getText().toString().toLowerCase()))
                users.add(MainActivity.users.get(i));
        }
        UserManagementAdapter adapter = new UserManagementAdapter(SettingsActivity.this,
                users);
        binding.rvUserManagement.setAdapter(adapter);
    }

    /**
     * Real-time goes back, and Settings is already open. The other tabs start their activity and
     * finish this one.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.real_time:
                onBackPressed();
                return true;

            case R.id.reports:
                intent = new Intent(this, ReportsActivity.class);
                startActivity(intent);
                finish();
                return true;

            case R.id.dashboard:
                intent = new Intent(this, DashboardActivity.class);
                startActivity(intent);
                finish();
                return true;

            case R.id.alerts:
                intent = new Intent(this, AlertsActivity.class);
                startActivity(intent);
                finish();
                return true;

            case R.id.settings:
                return true;
        }
        return false;
    }
}
