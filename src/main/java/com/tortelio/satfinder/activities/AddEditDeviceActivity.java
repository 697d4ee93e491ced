/*
 * Presents a form that either creates a device record or edits one passed in the launching intent
 * as a serialized Vehicle, then sends it to a remote manage-device endpoint through Retrofit.
 * onCreate fills the parent spinner from MainActivity.userNames and three yes/no spinners from the
 * local status list, pre-fills the fields when editing, and wires the send button. The send
 * handler validates, rejects an unchanged edit through isEditFound, and only then calls
 * callManageDeviceAPI. On a "true" reply the cached flags of both the chosen and the original
 * parent entries in MainActivity.users are cleared before the screen closes.
 */
package com.tortelio.satfinder.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.api.RetrofitService;
import com.tortelio.satfinder.api.RetrofitWebService;
import com.tortelio.satfinder.databinding.ActivityAddDeviceBinding;
import com.tortelio.satfinder.helpers.MyPreferences;
import com.tortelio.satfinder.helpers.SpinnerAdapter;
import com.tortelio.satfinder.models.Vehicle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEditDeviceActivity extends AppCompatActivity {
    /**
     * Items for the three support spinners: index 0 is "false" and index 1 is "true", so a spinner
     * position doubles as the 0/1 flag stored on Vehicle through getAcc, getFuel and getDoor.
     */
    ArrayList<String> status = new ArrayList<>();
    MyPreferences preferences;
    ActivityAddDeviceBinding binding;
    Vehicle vehicle;
    /**
     * Spinner position of the parent user from the "parent" extra, or 0 when absent. It is the
     * initial parent selection, the baseline for isEditFound, and the original entry whose flags
     * are cleared after a save.
     */
    int parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_device);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        preferences = new MyPreferences(this);

        binding.btnBack.setOnClickListener(view -> onBackPressed());

        //region spinner
        status.add("false");
        status.add("true");

        // The selected position of this spinner is later used as an index into MainActivity.users,
        // so that list and userNames must keep the same order.
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, R.layout.spinner_dropdown_item, MainActivity.userNames);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        binding.spParent.setAdapter(spinnerAdapter);

        SpinnerAdapter statusAdapter = new SpinnerAdapter(this, R.layout.spinner_dropdown_item, status);
        statusAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        binding.spAccSupport.setAdapter(statusAdapter);
        // One adapter is shared by all three yes/no spinners, all backed by the same status list.
        binding.spDoorSupport.setAdapter(statusAdapter);
        binding.spFuelSupport.setAdapter(statusAdapter);
        if (getIntent().hasExtra("parent"))
            parent = getIntent().getIntExtra("parent", 0);
        binding.spParent.setSelection(parent);
        //endregion

        //region edit
        if (getIntent().hasExtra("vehicle")) {
            // Edit mode: a non-null vehicle switches the action to "update" and makes the send
            // button require at least one change.
            vehicle = (Vehicle) getIntent().getSerializableExtra("vehicle");
            binding.title.setText(getString(R.string.editDevice));
            binding.edDeviceName.setText(vehicle.getName());
            binding.edUniqueId.setText(vehicle.getSerial());
            binding.edCarNumber.setText(vehicle.getCar_number());
            binding.edSimNumber.setText(vehicle.getSim_number());
            // The stored 0/1 flags are used directly as positions in the status spinners.
            binding.spAccSupport.setSelection(vehicle.getAcc());
            binding.spFuelSupport.setSelection(vehicle.getFuel());
            binding.spDoorSupport.setSelection(vehicle.getDoor());
            binding.edFuelConsumption.setText(vehicle.getFuel_consumption());
            binding.edFuelCost.setText(vehicle.getFuel_cost());
        }
        //endregion

        //region method calling
        binding.btnSend.setOnClickListener(view -> {
            // These ifs have no braces, so the else binds to the inner if. The no-change toast
            // appears only when validation passed in edit mode, and a failed validation does
            // nothing further here.
            if (isDataCompleted())
                if (vehicle == null || isEditFound())
                    callManageDeviceAPI();
                else
                    Toast.makeText(this, getString(R.string.noChange), Toast.LENGTH_SHORT).show();
        });
        //endregion
    }

    //region validate data
    private boolean isDataCompleted() {
        // Only the name and unique ID are required; callManageDeviceAPI fills defaults for the
        // other text fields.
        return preferences.isDataCompleted(
                binding.edDeviceName,
                binding.edUniqueId);
    }
    //endregion

    //region API calls
    //region add/edit device
    private void callManageDeviceAPI() {
        // Empty optional fields become placeholders: "no_data" for the car and SIM numbers and "0"
        // for the fuel values. The emptiness test runs before trim, so input of only spaces is
        // sent as an empty string rather than the placeholder.
        String car_number = binding.edCarNumber.getText().toString().isEmpty() ? "no_data" : binding.edCarNumber.getText().toString().trim();
        String sim_number = !binding.edSimNumber.getText().toString().isEmpty() ? binding.edSimNumber.getText().toString().trim() : "no_data";
        String fuel_consumption = binding.edFuelConsumption.getText().toString().isEmpty() ? "0" : binding.edFuelConsumption.getText().toString().trim();
        String fuel_cost = binding.edFuelCost.getText().toString().isEmpty() ? "0" : binding.edFuelCost.getText().toString().trim();
        // Request timestamp as 14 digits: year, month, day, 24-hour hour, minute and second with
        // no separators. Locale.US keeps the digits ASCII.
        String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        String action = vehicle == null ? "add" : "update";

        // The loader is hidden again in both onResponse and onFailure.
        binding.loader.setVisibility(View.VISIBLE);
        RetrofitService service = RetrofitWebService.getService("https://gpstrackers.example/api/Managedevice/");
        // The parent name is sent twice, as the third and seventh arguments. Each support flag is
        // converted from the spinner text "true" or "false" to "1" or "0".
        service.manageDevice(
                preferences.getPreference("username"),
                preferences.getPreference("password"),
                binding.spParent.getSelectedItem().toString(),
                action,
                binding.edUniqueId.getText().toString().trim(),
                binding.edDeviceName.getText().toString().trim(),
                binding.spParent.getSelectedItem().toString(),
                car_number,
                sim_number,
                binding.spFuelSupport.getSelectedItem().toString().equals("true") ? "1" : "0",
                binding.spAccSupport.getSelectedItem().toString().equals("true") ? "1" : "0",
                binding.spDoorSupport.getSelectedItem().toString().equals("true") ? "1" : "0",
                fuel_consumption,
                fuel_cost,
                date
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                binding.loader.setVisibility(View.GONE);
                try {
                    // The outcome is the "devices" string of the JSON reply. A null body, invalid
                    // JSON or a missing key throws into the catch below, which shows the
                    // connection error.
                    String result = new JSONObject(response.body().string()).getString("devices");
                    switch (result) {
                        case "true":
                            int responseString = action.equals("add") ? R.string.vehicleAdded : R.string.vehicleUpdated;
                            Toast.makeText(AddEditDeviceActivity.this,
                                    getString(responseString), Toast.LENGTH_SHORT).show();
                            // Clears the flags on the newly selected parent and on the original
                            // one, so a device moved between users is reloaded under both. When
                            // both are the same entry, it is simply cleared twice.
                            MainActivity.users.get(binding.spParent.getSelectedItemPosition()).setShowed(false);
                            MainActivity.users.get(binding.spParent.getSelectedItemPosition()).setVehiclesSet(false);
                            MainActivity.users.get(parent).setShowed(false);
                            MainActivity.users.get(parent).setVehiclesSet(false);
                            onBackPressed();
                            break;
                        case "exceed":
                            Toast.makeText(AddEditDeviceActivity.this,
                                    getString(R.string.exceedLimit), Toast.LENGTH_SHORT).show();
                            break;
                        // "false" means the unique ID already exists, so the error is also
                        // attached to that field.
                        case "false":
                            Toast.makeText(AddEditDeviceActivity.this,
                                    getString(R.string.existed), Toast.LENGTH_SHORT).show();
                            binding.edUniqueId.setError(getString(R.string.existed));
                            break;
                        default:
                            Toast.makeText(AddEditDeviceActivity.this,
                                    getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                            break;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AddEditDeviceActivity.this,
                            getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                binding.loader.setVisibility(View.GONE);
                // The snackbar stays until acted on. Retry re-runs the whole method, which rereads
                // the current form values.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                snackbar.setAction(getString(R.string.retry), view -> callManageDeviceAPI());
                snackbar.show();
            }
        });
    }
    //endregion
    //endregion

    //region check for no change
    public boolean isEditFound() {
        // Returns true on the first field that differs from the Vehicle passed in. Text is
        // compared untrimmed, the support spinners by position against the 0/1 flags, and the
        // parent by position against the launching index.
        return (!binding.edDeviceName.getText().toString().equals(vehicle.getName()) ||
                !binding.edUniqueId.getText().toString().equals(vehicle.getSerial()) ||
                !binding.edCarNumber.getText().toString().equals(vehicle.getCar_number()) ||
                !binding.edSimNumber.getText().toString().equals(vehicle.getSim_number()) ||
                binding.spParent.getSelectedItemPosition() != parent ||
                binding.spAccSupport.getSelectedItemPosition() != vehicle.getAcc() ||
                binding.spFuelSupport.getSelectedItemPosition() != vehicle.getFuel() ||
                binding.spDoorSupport.getSelectedItemPosition() != vehicle.getDoor() ||
                !binding.edFuelConsumption.getText().toString().equals(vehicle.getFuel_consumption()) ||
                !binding.edFuelCost.getText().toString().equals(vehicle.getFuel_cost())
        );
    }
    //endregion
}
