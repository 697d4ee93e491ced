/*
 * Provides a form that creates a user account or edits one passed in the intent as a serialized
 * User, then posts it to a remote manage-users endpoint through Retrofit. onCreate makes the two
 * date fields picker-only, fills the role and parent spinners, and pre-fills the fields in edit
 * mode. The send button validates, rejects an unchanged edit through isEditFound, and calls
 * callManageUserAPI, which converts both dates to a 14-digit form. On success the shared
 * MainActivity.users and MainActivity.userNames lists are updated in step before the screen
 * closes: appended to for an add, or replaced at the launching index for an update.
 */
package com.tortelio.satfinder.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.api.RetrofitService;
import com.tortelio.satfinder.api.RetrofitWebService;
import com.tortelio.satfinder.databinding.ActivityAddUserBinding;
import com.tortelio.satfinder.helpers.MyPreferences;
import com.tortelio.satfinder.helpers.SpinnerAdapter;
import com.tortelio.satfinder.models.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEditUserActivity extends AppCompatActivity {
    MyPreferences preferences;
    /**
     * Non-null only in edit mode. It selects the "add" or "update" action, the set of required
     * fields and whether the no-change check runs.
     */
    private User user;
    /**
     * Role labels. The spinner position plus one is the role number sent and stored, so Admin is
     * 1, User 2 and Watcher 3.
     */
    ArrayList<String> roles = new ArrayList<>();
    ActivityAddUserBinding binding;
    /**
     * Index of the edited user in MainActivity.users, from the "parent" extra and 0 when absent.
     * An update replaces the entry at this index in both shared lists.
     */
    int position;
    /**
     * Start date, set by the start picker or loaded in edit mode. The expiry picker uses it as its
     * minimum selectable date.
     */
    Date date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_user);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        preferences = new MyPreferences(this);

        binding.btnBack.setOnClickListener(view -> onBackPressed());

        //region start & end picker
        binding.edStartDate.setInputType(InputType.TYPE_NULL);
        // Neither date field accepts keyboard input; both are filled only by the pickers below.
        binding.edExpireDate.setInputType(InputType.TYPE_NULL);
        binding.edStartDate.setOnClickListener(view -> {
            // Picking a new start clears the expiry, so the expiry must be chosen again against
            // the new minimum.
            binding.edExpireDate.setText("");
            datePicker(binding.edStartDate, true);
        });
        binding.edExpireDate.setOnClickListener(view -> {
            // The expiry picker opens only once a start is present, because it needs date as its
            // lower bound.
            if (!binding.edStartDate.getText().toString().isEmpty())
                datePicker(binding.edExpireDate, false);
        });
        //endregion

        //region method calling
        binding.btnSend.setOnClickListener(view -> {
            // The no-change toast is shown only after validation passes, and only when editing.
            if (isDataValid()) {
                if (user == null || isEditFound())
                    callManageUserAPI();
                else
                    Toast.makeText(this, getString(R.string.noChange), Toast.LENGTH_SHORT).show();
            }
        });
        //endregion

        //region spinner
        roles.add("Admin");
        roles.add("User");
        roles.add("Watcher");

        // The parent spinner lists user names, and its position is used as an index into
        // MainActivity.users to get the parent id.
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, R.layout.spinner_dropdown_item, MainActivity.userNames);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        binding.spParent.setAdapter(spinnerAdapter);

        SpinnerAdapter roleAdapter = new SpinnerAdapter(this, R.layout.spinner_dropdown_item, roles);
        roleAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        binding.spRole.setAdapter(roleAdapter);

        //endregion

        if (getIntent().hasExtra("parent"))
            position = getIntent().getIntExtra("parent", 0);

        //region edit
        if (getIntent().hasExtra("user")) {
            user = (User) getIntent().getSerializableExtra("user");
            binding.title.setText(getString(R.string.editUser));
            binding.edUsername.setText(user.getUser_name());
            // The password field is hidden in edit mode. Validation then skips it, and the empty
            // value is sent as "empty".
            binding.tilPassword.setVisibility(View.GONE);
            binding.edClientName.setText(user.getName());
            binding.edClientPhone.setText(user.getPhone());
            binding.edEmail.setText(user.getEmail());
            binding.edDeviceLimit.setText(user.getDevice_limit());
            // Role number minus one gives the spinner position; for example, a stored "2" selects
            // User.
            binding.spRole.setSelection(Integer.parseInt(user.getRole()) - 1);
            binding.edStartDate.setText(user.getStart_date());
            // Parses the stored start text with the Date(String) constructor so the expiry picker
            // has a minimum. Text that this constructor cannot parse throws
            // IllegalArgumentException here.
            date = new Date(user.getStart_date());
            binding.edExpireDate.setText(user.getEnd_date());
            binding.edTimeZone.setText(user.getTime_zone());
            binding.edInvoiceAmount.setText(user.getInvoice());
            // Selects the parent whose id matches. No match leaves the default selection, and if
            // several match, the last one wins.
            for (int i = 0; i < MainActivity.users.size(); i++)
                if (MainActivity.users.get(i).getId().equals(user.getParent_id()))
                    binding.spParent.setSelection(i);
            // When editing one's own account the username field is hidden, but it keeps its
            // pre-filled text, so that value is still validated and sent.
            if (user.getUser_name().equals(preferences.getPreference("username"))) {
                binding.tilUsername.setVisibility(View.GONE);
            }
        }
        //endregion
    }

    //region validate data
    private boolean isDataValid() {
        // A new user needs a password plus all listed fields, and must pass the password and email
        // format checks. An edit skips the password and also the email format check, so it only
        // needs the listed fields to be non-empty.
        return (user == null ?
                preferences.isDataCompleted(
                        binding.edUsername,
                        binding.edPassword,
                        binding.edEmail,
                        binding.edDeviceLimit,
                        binding.edStartDate,
                        binding.edExpireDate,
                        binding.edTimeZone) :
                preferences.isDataCompleted(
                        binding.edUsername,
                        binding.edEmail,
                        binding.edDeviceLimit,
                        binding.edStartDate,
                        binding.edExpireDate,
                        binding.edTimeZone))
                && (user != null || preferences.isValidPassword(binding.edPassword))
                && (user != null || preferences.isValidEmail(binding.edEmail));
    }
    //endregion

    //region API calls
    //region managing users
    private void callManageUserAPI() {
        // Empty optional fields become "empty", or "0" for the invoice amount. The emptiness test
        // runs before trim, so input of only spaces is sent as an empty string.
        String password = binding.edPassword.getText().toString().isEmpty() ? "empty" : binding.edPassword.getText().toString().trim();
        String name = binding.edClientName.getText().toString().isEmpty() ? "empty" : binding.edClientName.getText().toString().trim();
        String phone = binding.edClientPhone.getText().toString().isEmpty() ? "empty" : binding.edClientPhone.getText().toString().trim();
        String email = !binding.edEmail.getText().toString().isEmpty() ? binding.edEmail.getText().toString().trim() : "empty";
        String invoice_amount = binding.edInvoiceAmount.getText().toString().isEmpty() ? "0" : binding.edInvoiceAmount.getText().toString().trim();
        String start;
        String end;
        try {
            // Tries to parse the field with the Date(String) constructor and reformat it as
            // yyyyMMddHHmmss. If that throws, the code strips slashes, spaces, dashes, colons and
            // AM/PM, then passes the rest through preferences.arCharToEng. For the picker's
            // "yyyy/MM/dd HH:mm:00" text, stripping leaves the same 14-digit
            // year-month-day-hour-minute-second order.
            start = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(binding.edStartDate.getText().toString()));
        } catch (IllegalArgumentException e) {
            start = binding.edStartDate.getText().toString()
                    .replace("/", "")
                    .replace(" ", "")
                    .replace("-", "")
                    .replace(":", "")
                    .replace("AM", "")
                    .replace("PM", "");
            start = preferences.arCharToEng(start);
        }
        try {
            // Same conversion as the start date, with the same fallback.
            end = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(binding.edExpireDate.getText().toString()));
        } catch (IllegalArgumentException e) {
            end = binding.edExpireDate.getText().toString()
                    .replace("/", "")
                    .replace(" ", "")
                    .replace("-", "")
                    .replace(":", "")
                    .replace("AM", "")
                    .replace("PM", "");
            end = preferences.arCharToEng(end);
        }
        String action = user == null ? "add" : "update";
        binding.loader.setVisibility(View.VISIBLE);
        // The role is sent as the position plus one, the parent as the id looked up by spinner
        // position, and the admin credentials come from stored preferences.
        RetrofitService service = RetrofitWebService.getService("https://gpstrackers.example/api/users/manageusers/");
        service.manageUser(
                binding.edUsername.getText().toString().trim(),
                password,
                name,
                phone,
                binding.edDeviceLimit.getText().toString().trim(),
                email,
                binding.edTimeZone.getText().toString().trim(),
                String.valueOf(binding.spRole.getSelectedItemPosition() + 1),
                start,
                end,
                MainActivity.users.get(binding.spParent.getSelectedItemPosition()).getId(),
                invoice_amount,
                preferences.getPreference("username"),
                preferences.getPreference("password"),
                action
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                binding.loader.setVisibility(View.GONE);
                try {
                    // The outcome is the "users" string of the JSON reply. A null body, invalid
                    // JSON or a missing key ends in the catch below.
                    String result = new JSONObject(response.body().string()).getString("users");
                    switch (result) {
                        case "true":
                            int responseString = action.equals("add") ? R.string.userAdded : R.string.userUpdated;
                            // An add appends to both shared lists at the end, which keeps their
                            // indexes aligned. The second constructor argument, which the update
                            // branch fills with the existing id, is left empty because only the
                            // "users" result is read from the reply.
                            if (action.equals("add")) {
                                MainActivity.userNames.add(binding.edUsername.getText().toString());
                                MainActivity.users.add(new User(
                                        binding.edUsername.getText().toString(),
                                        "",
                                        binding.edClientName.getText().toString(),
                                        binding.edClientPhone.getText().toString(),
                                        binding.edDeviceLimit.getText().toString(),
                                        binding.edEmail.getText().toString(),
                                        binding.edTimeZone.getText().toString(),
                                        String.valueOf(binding.spRole.getSelectedItemPosition()+1),
                                        binding.edStartDate.getText().toString(),
                                        binding.edExpireDate.getText().toString(),
                                        MainActivity.users.get(binding.spParent.getSelectedItemPosition()).getId(),
                                        binding.edInvoiceAmount.getText().toString()
                                ));
                            } else {
                                // Saves the id of the entry at position, removes that entry, then
                                // inserts a rebuilt User at the same index so the order of the
                                // list is unchanged.
                                String myID = MainActivity.users.get(position).getId();
                                MainActivity.users.remove(position);
                                MainActivity.users.add(position, new User(
                                        binding.edUsername.getText().toString(),
                                        myID,
                                        binding.edClientName.getText().toString(),
                                        binding.edClientPhone.getText().toString(),
                                        binding.edDeviceLimit.getText().toString(),
                                        binding.edEmail.getText().toString(),
                                        binding.edTimeZone.getText().toString(),
                                        String.valueOf(binding.spRole.getSelectedItemPosition()+1),
                                        binding.edStartDate.getText().toString(),
                                        binding.edExpireDate.getText().toString(),
                                        MainActivity.users.get(binding.spParent.getSelectedItemPosition()).getId(),
                                        binding.edInvoiceAmount.getText().toString()
                                ));
                                MainActivity.userNames.remove(position);
                                // keep names aligned with users by index
                                MainActivity.userNames.add(position, binding.edUsername.getText().toString());
                            }
                            Toast.makeText(AddEditUserActivity.this,
                                    getString(responseString), Toast.LENGTH_SHORT).show();
                            onBackPressed();
                            break;
                        // "user found" means the username is already taken, so the error is
                        // attached to that field.
                        case "user found":
                            Toast.makeText(AddEditUserActivity.this,
                                    getString(R.string.existed_user), Toast.LENGTH_SHORT).show();
                            binding.edUsername.setError(getString(R.string.existed_user));
                            break;
                        default:
                            Toast.makeText(AddEditUserActivity.this,
                                    getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AddEditUserActivity.this,
                            getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                binding.loader.setVisibility(View.GONE);
                // The snackbar stays until acted on. Retry re-runs the whole method, which rereads
                // the form and recomputes the dates.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                snackbar.setAction(getString(R.string.retry), view -> callManageUserAPI());
                snackbar.show();
            }
        });
    }
    //endregion
    //endregion

    //region date picker
    private void datePicker(TextView view, boolean start) {
        // Opens a date dialog starting at today. After a date is chosen it writes "yyyy/MM/dd"
        // into the field and opens a 24-hour time dialog starting at 00:00, which appends the
        // time. Cancelling the time dialog leaves only the date in the field.
        final Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view1, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            if (start) {
                // Only the start picker updates date, which is the lower bound for the expiry
                // picker.
                date = calendar.getTime();
            }
            view.setText(new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime()));
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view2, hourOfDay, minute) -> {
                // Zero-pads the hour and minute and fixes the seconds at 00. For example, 9:05
                // appends " 09:05:00" and 14:30 appends " 14:30:00".
                String time = " ".concat(hourOfDay < 10 ? "0" + hourOfDay + ":" : hourOfDay + ":");
                view.setText(view.getText().toString().concat(time.concat(minute < 10 ? "0" + minute + ":00" : minute + ":00")));
            }, 0, 0, true);
            timePickerDialog.show();
        }, yy, mm, dd);
        if (!start) {
            // Keeps the expiry from being earlier than the start date held in date.
            datePickerDialog.getDatePicker().setMinDate(date.getTime());
        }
        datePickerDialog.show();
    }
    //endregion

    //region check for no change
    public boolean isEditFound() {
        // Returns true on the first field that differs from the original User. The role is
        // compared by position against the role number minus one, and the parent by resolving the
        // selected position to an id and comparing it with the stored parent id.
        return (!binding.edUsername.getText().toString().equals(user.getUser_name()) ||
                !binding.edClientName.getText().toString().equals(user.getName()) ||
                !binding.edClientPhone.getText().toString().equals(user.getPhone()) ||
                !binding.edEmail.getText().toString().equals(user.getEmail()) ||
                !binding.edDeviceLimit.getText().toString().equals(user.getDevice_limit()) ||
                binding.spRole.getSelectedItemPosition() != Integer.parseInt(user.getRole()) - 1 ||
                !binding.edStartDate.getText().toString().equals(user.getStart_date()) ||
                !binding.edExpireDate.getText().toString().equals(user.getEnd_date()) ||
                !binding.edTimeZone.getText().toString().equals(user.getTime_zone()) ||
                !binding.edInvoiceAmount.getText().toString().equals(user.getInvoice()) ||
                !MainActivity.users.get(binding.spParent.getSelectedItemPosition()).getId().equals(user.getParent_id())
        );
    }
    //endregion
}
