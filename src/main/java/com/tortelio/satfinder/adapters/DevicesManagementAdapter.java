/*
 * Lists one user's vehicles by name with edit and delete icons, both hidden unless the stored role
 * is "1". Edit opens the add/edit screen with the vehicle and the parent index. Delete asks for
 * confirmation and then posts a "delete" request built from the stored credentials, the vehicle's
 * fields and a timestamp. A "true" devices answer removes the vehicle from this list and from the
 * matching MainActivity.users entry, keeping both in step, and refreshes the list. The parent
 * index must be valid for the static MainActivity.userNames and users lists, and the context must
 * be an Activity for the retry snackbar.
 */
package com.tortelio.satfinder.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.activities.AddEditDeviceActivity;
import com.tortelio.satfinder.activities.MainActivity;
import com.tortelio.satfinder.api.RetrofitWebService;
import com.tortelio.satfinder.helpers.MyPreferences;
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

public class DevicesManagementAdapter extends RecyclerView.Adapter<DevicesManagementAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; deletions are made directly on this list.
     */
    private ArrayList<Vehicle> vehicles;
    private Intent intent;
    private MyPreferences preferences;
    /**
     * Index into MainActivity.userNames and MainActivity.users that selects the owner of these
     * vehicles; it is also passed on to the edit screen.
     */
    private int parent;

    DevicesManagementAdapter(Context context, ArrayList<Vehicle> vehicles, int parent) {
        this.context = context;
        this.preferences = new MyPreferences(context);
        this.vehicles = vehicles;
        this.parent = parent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_management, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Vehicle vehicle = vehicles.get(position);
        holder.tvDevice.setText(vehicle.getName());

        // The role is read from preferences on each bind; any value other than "1" hides both
        // action icons.
        if (!preferences.getPreference("role").equals("1")) {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivEdit.setVisibility(View.GONE);
        }

        holder.ivEdit.setOnClickListener(v -> {
            intent = new Intent(context, AddEditDeviceActivity.class);
            // The extra requires Vehicle to be Serializable or Parcelable, and the parent index
            // lets the edit screen resolve the owner.
            intent.putExtra("vehicle", vehicle);
            intent.putExtra("parent", parent);
            context.startActivity(intent);
        });

        holder.ivDelete.setOnClickListener(v -> {
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.confirm))
                    .setMessage(context.getString(R.string.deleteDeviceConfirmMessage))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
                        // Only the positive button sends the request; the negative button just
                        // dismisses the dialog.
                        callManageDeviceAPI(vehicle);
                    })
                    .setNegativeButton(android.R.string.no, null).show();
        });
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDevice;
        ImageView ivEdit;
        ImageView ivDelete;

        ViewHolder(View view) {
            super(view);
            tvDevice = view.findViewById(R.id.tv_device);
            ivEdit = view.findViewById(R.id.iv_edit);
            ivDelete = view.findViewById(R.id.iv_delete);
        }

    }

    /**
     * Runs the delete request and, on a confirmed answer, updates both lists; retry from the
     * snackbar calls it again with the same vehicle.
     */
    private void callManageDeviceAPI(Vehicle vehicle) {
        // Produces fourteen digits running from year to second; Locale.US keeps them ASCII
        // whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String createdDate = sdf.format(new Date());
        // The owner's user name fills two parameters; the remaining fields are copied from the
        // vehicle and converted to strings where needed.
        RetrofitWebService.getService("https://tracking-service.example/api/Managedevice/").manageDevice(
                preferences.getPreference("username"),
                preferences.getPreference("password"),
                MainActivity.userNames.get(parent),
                "delete",
                vehicle.getSerial(),
                vehicle.getName(),
                MainActivity.userNames.get(parent),
                vehicle.getCar_number(),
                vehicle.getSim_number(),
                String.valueOf(vehicle.getFuel()),
                String.valueOf(vehicle.getAcc()),
                String.valueOf(vehicle.getDoor()),
                "10",
                "10",
                createdDate
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // getString throws if "devices" is absent, and the outer catch reports that as
                    // a connection error.
                    if (jsonObject.getString("devices").equals("true")) {
                        Toast.makeText(context, context.getString(R.string.vehicleDeleted), Toast.LENGTH_SHORT).show();
                        try {
                            // Removal relies on the vehicle's equals; the inner catch covers an
                            // IndexOutOfBoundsException from MainActivity.users.get(parent).
                            vehicles.remove(vehicle);
                            MainActivity.users.get(parent).getVehicles().remove(vehicle);
                            // notifyDataSetChanged rebinds every row, because the removed index is
                            // not tracked.
                            notifyDataSetChanged();
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // An unparsable body or a failing read ends here with a toast and no retry
                    // action, unlike onFailure.
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The cast to Activity requires the context given to the constructor to be one.
                Snackbar snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                snackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                snackbar.setAction(context.getString(R.string.retry), v -> callManageDeviceAPI(vehicle));
                snackbar.show();
            }
        });
    }
}
