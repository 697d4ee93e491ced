/*
 * Shows a JSON array of location points as time and speed rows and highlights the row whose index
 * equals selected. Taps pass the point's object and its position to the context, which must
 * implement OnItemClickListener. The adapter never changes selected itself, so highlighting a
 * tapped row is left to the caller.
 */
package com.tortelio.satfinder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortelio.satfinder.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private JSONArray locations;
    private Context context;
    /**
     * Index of the highlighted row; the default of 0 highlights the first point.
     */
    public int selected = 0;
    private OnItemClickListener iListener;

    public interface OnItemClickListener {
        void onItemClicked(JSONObject location, int position);
    }

    /**
     * The listener cast comes first, so a context that does not implement the interface throws
     * with a message naming it.
     */
    public HistoryAdapter(Context context, JSONArray locations) {
        try {
            iListener = (HistoryAdapter.OnItemClickListener) context;
            this.context = context;
            this.locations = locations;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnItemClickListener");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A missing "time" or "speed" key is only logged, and the row keeps whatever was set
        // before the failure.
        try {
            JSONObject jsonObject = locations.getJSONObject(position);
            holder.tvTime.setText(jsonObject.getString("time"));
            holder.tvSpeed.setText(jsonObject.getString("speed"));
            if (position == selected) {
                holder.llItem.setBackgroundResource(R.color.colorPrimary);
            } else {
                holder.llItem.setBackgroundResource(R.color.white);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return locations.length();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvTime;
        TextView tvSpeed;

        ViewHolder(View view) {
            super(view);
            llItem = view.findViewById(R.id.ll_item);
            tvTime = view.findViewById(R.id.tv_time);
            tvSpeed = view.findViewById(R.id.tv_speed);
            view.setOnClickListener(v -> {
                try {
                    // getAdapterPosition is read at tap time, so the position stays current after
                    // list changes.
                    iListener.onItemClicked(locations.getJSONObject(getAdapterPosition()), getAdapterPosition());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

    }

}
