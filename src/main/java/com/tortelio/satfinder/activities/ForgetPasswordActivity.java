/*
 * Displays the forgotten-password layout and does nothing else; this class holds no state and
 * handles no input.
 */
package com.tortelio.satfinder.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tortelio.satfinder.R;

public class ForgetPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
    }
}
