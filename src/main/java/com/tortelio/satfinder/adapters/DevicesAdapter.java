/*
 * Displays vehicles as a selectable list with name, speed, report and an online icon. DiffUtil
 * treats rows with the same serial as one item and rebinds them when any shown field, the position
 * or the speed limit changes. Selection is kept by vehicle name in a static field, so it outlives
 * any single adapter instance; when nothing is selected yet, the first bind at position 0 selects
 * that row. A row tap moves the selection, rebinds the old and new rows and passes the vehicle to
 * the item listener, while the options icon goes to the other listener. setListeners must run
 * before any tap, since both handlers call the listeners directly.
 */
package com.tortelio.satfinder.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.tortelio.satfinder.R;
import com.tortelio.satfinder.models.Vehicle;

public class DevicesAdapter extends ListAdapter<Vehicle, DevicesAdapter.ViewHolder> {
    private OnOptionsViewClickListener oListener;
    private OnItemClickListener iListener;
    private static final DiffUtil.ItemCallback<Vehicle> DIFF_CALLBACK = new DiffUtil.ItemCallback<Vehicle>() {
        @Override
        public boolean areItemsTheSame(@NonNull Vehicle oldItem, @NonNull Vehicle newItem) {
            // Identity rests on the serial, so a renamed vehicle is updated in place rather than
            // removed and inserted.
            return oldItem.getSerial().equals(newItem.getSerial());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Vehicle oldItem, @NonNull Vehicle newItem) {
            // Name, report, status and position are compared with equals, speed and speed limit
            // with ==; any difference triggers a rebind of that row.
            return (oldItem.getName().equals(newItem.getName()) && oldItem.getReport().equals(newItem.getReport()))
                    && (oldItem.getStatus().equals(newItem.getStatus())) && oldItem.getPosition().equals(newItem.getPosition())
                    && oldItem.getSpeed() == newItem.getSpeed() && oldItem.getSpeed_limit() == newItem.getSpeed_limit();
        }
    };
    /**
     * Static and public, so other classes can read or reset it; an empty string means no selection
     * yet.
     */
    public static String selectedName = "";
    /**
     * Starts at 0, matching the row auto-selected on the first bind.
     */
    private int lastSelected;

    public interface OnOptionsViewClickListener {
        void onOptionsViewClicked(Vehicle vehicle, int position);
    }

    public interface OnItemClickListener {
        void onItemClicked(Vehicle vehicle, int position);
    }

    /**
     * Casts the activity to both interfaces; if either cast fails, the exception is rethrown with
     * a message naming the activity.
     */
    public void setListeners(Activity activity) {
        try {
            oListener = (OnOptionsViewClickListener) activity;
            iListener = (DevicesAdapter.OnItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement interfaces");
        }
    }

    public DevicesAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Vehicle vehicle = getItem(position);
        // Example: with selectedName empty, binding row 0 named "Truck A" selects it, and later
        // rows compare against "Truck A". Two vehicles sharing a name would both appear selected.
        if (position == 0 && selectedName.equals("")) {
            selectedName = vehicle.getName();
        }

        if (selectedName.equals(vehicle.getName())) {
            holder.llItem.setBackgroundResource(R.drawable.color_primary_rounded_shape);
        } else {
            holder.llItem.setBackgroundResource(R.drawable.gray_rounded_shape);
        }

        holder.tvDeviceName.setText(vehicle.getName());
        holder.tvSpeed.setText(String.valueOf(vehicle.getSpeed()));
        holder.tvMessage.setText(vehicle.getReport());
        holder.latLng = vehicle.getPosition();
        // Status is text, and only exactly "true" counts as online; the selected row uses white
        // icons against its primary-colored background.
        if (vehicle.getStatus().equals("true")) {
            if (selectedName.equals(vehicle.getName())) {
                holder.ivStatus.setImageResource(R.drawable.ic_online_white);
            } else {
                holder.ivStatus.setImageResource(R.drawable.ic_online);
            }
        } else {
            if (selectedName.equals(vehicle.getName())) {
                holder.ivStatus.setImageResource(R.drawable.ic_offline_white);
            } else {
                holder.ivStatus.setImageResource(R.drawable.ic_offline);
            }
        }

        // The lambda captures position at bind time, not the holder's current adapter position.
        holder.ivOptions.setOnClickListener(v -> {
            oListener.onOptionsViewClicked(vehicle, position);
        });
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvDeviceName;
        TextView tvSpeed;
        TextView tvMessage;
        ImageView ivStatus;
        ImageView ivOptions;
        LatLng latLng;

        ViewHolder(View view) {
            super(view);
            llItem = view.findViewById(R.id.ll_item);
            tvDeviceName = view.findViewById(R.id.tv_deviceName);
            tvSpeed = view.findViewById(R.id.tv_speed);
            tvMessage = view.findViewById(R.id.tv_message);
            ivStatus = view.findViewById(R.id.iv_status);
            ivOptions = view.findViewById(R.id.iv_options);
            view.setOnClickListener(v -> {
                // Example: with row 0 selected and row 3 tapped, row 3's name is stored, rows 0
                // and 3 are rebound, lastSelected becomes 3, and then the listener gets row 3.
                selectedName = getItem(getAdapterPosition()).getName();
                DevicesAdapter.this.notifyItemChanged(lastSelected);
                DevicesAdapter.this.notifyItemChanged(getAdapterPosition());
                lastSelected = getAdapterPosition();
                iListener.onItemClicked(getItem(getAdapterPosition()), getAdapterPosition());
            });
        }

    }

}
