/*
 * Shows a list of users as expandable rows, each with an inline, searchable list of that user's
 * vehicles, plus edit, add-device and delete actions. The first time a row is expanded, the
 * vehicles are fetched from the web service with the stored login and cached on the User; later
 * expansions reuse that list. Each inner list is a DevicesManagementAdapter, which gets the user's
 * index in the shared MainActivity.users list. Deleting a user asks for confirmation and calls the
 * manage-users endpoint. On success the user is removed from MainActivity's users and userNames
 * and from this adapter's own list.
 */
package com.tortelio.satfinder.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.activities.AddEditDeviceActivity;
import com.tortelio.satfinder.activities.AddEditUserActivity;
import com.tortelio.satfinder.activities.MainActivity;
import com.tortelio.satfinder.api.RetrofitWebService;
import com.tortelio.satfinder.helpers.MyPreferences;
import com.tortelio.satfinder.models.User;
import com.tortelio.satfinder.models.Vehicle;
import com.tortelio.satfinder.models.VehiclesManagement;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManagementAdapter extends RecyclerView.Adapter<UserManagementAdapter.ViewHolder> {
    Context context;
    /**
     * Backs the rows. Each User also carries its expanded flag and cached vehicles, so a row's
     * state survives recycling.
     */
    private ArrayList<User> users;
    /**
     * Reused by each edit or add-device click; it only lives until the next activity is started.
     */
    private Intent intent;
    /**
     * Supplies the stored username, password and role, which are read at bind time and for every
     * request.
     */
    private MyPreferences preferences;

    public UserManagementAdapter(Context context, ArrayList<User> users) {
        this.context = context;
        this.users = users;
        preferences = new MyPreferences(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without being attached, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_management, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        final User user = users.get(position);
        // Shows the user name, then the part of the end date before the first space. For an end
        // date "X Y", the label reads "<user name> - X".
        viewHolder.tvUser.setText(user.getUser_name().concat(" - "+user.getEnd_date().split(" ")[0]));

        // Expanded state is restored from the User rather than from the recycled view. Otherwise a
        // reused row would keep the previous user's panel open or closed.
        if (user.isShowed()) {
            viewHolder.rlDevices.setVisibility(View.VISIBLE);
            viewHolder.tvUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up, 0);
            if (user.getVehicles().size() == 0) {
                viewHolder.tvNoDevices.setVisibility(View.VISIBLE);
                viewHolder.edSearch.setVisibility(View.GONE);
                viewHolder.rvUserDevices.setVisibility(View.GONE);
            } else {
                viewHolder.tvNoDevices.setVisibility(View.GONE);
                viewHolder.edSearch.setVisibility(View.VISIBLE);
                viewHolder.rvUserDevices.setVisibility(View.VISIBLE);
                // Passes the user's index in MainActivity.users, not the position in this
                // adapter's list. indexOf gives -1 if the user is not in that list.
                DevicesManagementAdapter adapter = new DevicesManagementAdapter(context, user.getVehicles(), MainActivity.users.indexOf(user));
                viewHolder.rvUserDevices.setAdapter(adapter);
            }
        } else {
            viewHolder.rlDevices.setVisibility(View.GONE);
            viewHolder.tvUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down, 0);

        }

        viewHolder.tvUser.setOnClickListener(view -> {

            // The toggle reads the panel's current visibility, not the User flag, to decide
            // whether this click opens or closes the row.
            if (viewHolder.rlDevices.getVisibility() == View.GONE) {
                user.setShowed(true);
                // The network is hit only when the user's vehicles are not yet marked as set.
                // Otherwise the else branch fills the panel from the cached list.
                if (!user.isVehiclesSet()) {
                    // Authenticates with the stored username and password and asks for the
                    // locations of this row's user. The response body is JSON whose "Data" array
                    // is turned into vehicles.
                    RetrofitWebService.getService("https://fleet-portal.example/api/updateapi/location/")
                            .getLocations(preferences.getPreference("username"), preferences.getPreference("password"), user.getUser_name()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // The panel is opened before parsing. If parsing fails, onFailure
                                // resets the flag and rebinds, which collapses it again.
                                viewHolder.rlDevices.setVisibility(View.VISIBLE);
                                viewHolder.tvUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up, 0);
                                // Retrofit gives a null body for an unsuccessful response. The
                                // resulting exception, like a missing "Data" key, lands in the
                                // catch below.
                                JSONObject allObjectData = new JSONObject(response.body().string());
                                JSONArray dataArray = allObjectData.getJSONArray("Data");

                                VehiclesManagement vehiclesManagement = new VehiclesManagement(dataArray);
                                user.setVehicles(vehiclesManagement.getVehicles());

                                if (user.getVehicles().size() == 0) {
                                    viewHolder.tvNoDevices.setVisibility(View.VISIBLE);
                                    viewHolder.edSearch.setVisibility(View.GONE);
                                    viewHolder.rvUserDevices.setVisibility(View.GONE);
                                } else {
                                    viewHolder.tvNoDevices.setVisibility(View.GONE);
                                    viewHolder.edSearch.setVisibility(View.VISIBLE);
                                    viewHolder.rvUserDevices.setVisibility(View.VISIBLE);
                                    DevicesManagementAdapter adapter = new DevicesManagementAdapter(context, user.getVehicles(), MainActivity.users.indexOf(user));
                                    viewHolder.rvUserDevices.setAdapter(adapter);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Parse and body errors go through the same path as a network
                                // failure: the row collapses and the no-connection toast shows.
                                onFailure(call, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.e("Failure", String.valueOf(t.getMessage()));
                            // Closed again, so that a later bind doesn't show devices that never came
                            user.setShowed(false);
                            // Rebinds every row so this one is drawn from the reset flag.
                            notifyDataSetChanged();
                            Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                        viewHolder.rlDevices.setVisibility(View.VISIBLE);
                        viewHolder.tvUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up, 0);

                        if (user.getVehicles().size() == 0) {
                            viewHolder.tvNoDevices.setVisibility(View.VISIBLE);
                            viewHolder.edSearch.setVisibility(View.GONE);
                            viewHolder.rvUserDevices.setVisibility(View.GONE);
                        } else {
                            viewHolder.tvNoDevices.setVisibility(View.GONE);
                            viewHolder.edSearch.setVisibility(View.VISIBLE);
                            viewHolder.rvUserDevices.setVisibility(View.VISIBLE);
                            DevicesManagementAdapter adapter = new DevicesManagementAdapter(context, user.getVehicles(), MainActivity.users.indexOf(user));
                            viewHolder.rvUserDevices.setAdapter(adapter);
                        }
                }

            } else {
                // Only the flag and the visibility change; the cached vehicles stay on the User
                // for the next expansion.
                user.setShowed(false);
                viewHolder.rlDevices.setVisibility(View.GONE);
                viewHolder.tvUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down, 0);
            }
        });

        // Only role "1" keeps the delete, edit and add-device icons. Any other role hides all
        // three.
        if (!preferences.getPreference("role").equals("1")) {
            viewHolder.ivDelete.setVisibility(View.GONE);
            viewHolder.ivEdit.setVisibility(View.GONE);
            viewHolder.ivAddDevice.setVisibility(View.GONE);
        }

        // A recycled row drops the search of the user it showed before
        viewHolder.edSearch.removeTextChangedListener(viewHolder.watcher);
        viewHolder.edSearch.addTextChangedListener(viewHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Always filters from the user's full vehicle list, so deleting characters widens
                // the result again. Matching is a case-insensitive substring test, and an empty
                // query keeps every vehicle.
                ArrayList<Vehicle> filteredList = new ArrayList<>();
                for (int ind = 0; ind < user.getVehicles().size(); ind++) {
                    if (user.getVehicles().get(ind).getName().toLowerCase().contains(viewHolder.edSearch.getText().toString().toLowerCase())) {
                        filteredList.add(user.getVehicles().get(ind));
                    }
                }
                // A new adapter is built on each keystroke rather than updating the existing one.
                DevicesManagementAdapter adapter = new DevicesManagementAdapter(context, filteredList, MainActivity.users.indexOf(user));
                viewHolder.rvUserDevices.setAdapter(adapter);
            }
        });

        viewHolder.ivEdit.setOnClickListener(view -> {
            intent = new Intent(context, AddEditUserActivity.class);
            // The whole User goes in as an extra, so User must be Parcelable or Serializable for
            // this call to compile. The "parent" extra is its index in MainActivity.users.
            intent.putExtra("user", user);
            intent.putExtra("parent", MainActivity.users.indexOf(user));
            context.startActivity(intent);
        });

        viewHolder.ivAddDevice.setOnClickListener(view -> {
            intent = new Intent(context, AddEditDeviceActivity.class);
            // Only the owning user's index is passed. The add-device screen finds the user through
            // MainActivity.users.
            intent.putExtra("parent", MainActivity.users.indexOf(user));
            context.startActivity(intent);
        });

        // The confirmed delete uses the user and the position captured when this row was bound.
        viewHolder.ivDelete.setOnClickListener(view -> new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.confirm))
                .setMessage(context.getString(R.string.deleteUserConfirmMessage))

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes, (dialog, which) -> callManageUserAPI(user, position))

                // A null listener allows the button to dismiss the dialog and take no further action.
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert).show());
    }

    //use to delete an user
    private void callManageUserAPI(User user, int position) {

        // Empty name, phone and email are sent as the literal "empty", and an empty invoice as
        // "0", so no argument to the call is blank.
        String name = user.getName().isEmpty() ? "empty" : user.getName();
        String phone = user.getPhone().isEmpty() ? "empty" : user.getPhone();
        String email = user.getEmail().isEmpty() ? "empty" : user.getEmail();
        String invoice = user.getInvoice().isEmpty() ? "0" : user.getInvoice();
        // Strips "/", spaces, "-", ":", "AM" and "PM" from the stored start date. Only the
        // remaining characters are sent; the end date below is handled the same way.
        String start = user.getStart_date().replace("/", "")
                .replace(" ", "").replace("-", "")
                .replace(":", "").replace("AM", "")
                .replace("PM", "");
        String end = user.getEnd_date().replace("/", "")
                .replace(" ", "").replace("-", "")
                .replace(":", "").replace("AM", "")
                .replace("PM", "");

        // Sends the user's fields with "empty" in the second argument, the caller's stored
        // credentials, and the action "delete".
        RetrofitWebService.getService("https://fleet-portal.example/api/users/manageusers/").manageUser(
                user.getUser_name(), "empty", name, phone, user.getDevice_limit(), email, user.getTime_zone(),
                user.getRole(), start, end, user.getParent_id(), invoice, preferences.getPreference("username"),
                preferences.getPreference("password"), "delete").enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // The "users" field must equal the string "true" for success. Any other value,
                    // such as "false", shows the connection-error toast.
                    String result = jsonObject.getString("users");

                    switch (result) {
                        case "true":
                            Toast.makeText(context, context.getString(R.string.userDeleted), Toast.LENGTH_SHORT).show();
                            try {
                                // userNames is indexed by the user's place in MainActivity.users,
                                // so that index must be read before the user is removed from
                                // users. The catch handles an out-of-range index, in which case
                                // the remaining removals are skipped.
                                MainActivity.userNames.remove(MainActivity.users.indexOf(user));
                                MainActivity.users.remove(user);
                                // Removes by the bound position from this adapter's list, then
                                // redraws every row.
                                users.remove(position);
                                notifyDataSetChanged();
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            Toast.makeText(context, context.getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (Exception e) {
                    // A missing body or a missing "users" key is only logged, with no message to
                    // the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Snackbar snackbar = Snackbar
                        .make(((Activity) context).findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                // Retry repeats the whole delete with the same user and position.
                snackbar.setAction(context.getString(R.string.retry), view -> callManageUserAPI(user, position));
                snackbar.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUser;
        RelativeLayout rlDevices;
        ImageView ivEdit, ivAddDevice, ivDelete;
        RecyclerView rvUserDevices;
        TextView tvNoDevices;
        EditText edSearch;
        /**
         * Keeps the listener added in the last bind so the next bind can remove it before adding
         * its own.
         */
        TextWatcher watcher;

        ViewHolder(View itemView) {
            super(itemView);
            rlDevices = itemView.findViewById(R.id.rl_devices);
            tvUser = itemView.findViewById(R.id.tv_user);
            tvNoDevices = itemView.findViewById(R.id.tv_noDevices);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            ivAddDevice = itemView.findViewById(R.id.iv_addDevice);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            rvUserDevices = itemView.findViewById(R.id.rv_userDevices);
            edSearch = itemView.findViewById(R.id.ed_search);
            // Nested scrolling is turned off so the inner device list moves with the outer list
            // instead of scrolling on its own.
            rvUserDevices.setNestedScrollingEnabled(false);
            // Uses the enclosing adapter's context, since this holder is a non-static inner class.
            rvUserDevices.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }
}
