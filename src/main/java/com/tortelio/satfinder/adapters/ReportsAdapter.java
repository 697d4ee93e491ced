/*
 * Renders report entries from a JSON array, choosing which fields appear by reportId. Each row
 * first resets time and address, then shows an underlined address that opens a map query for the
 * entry's lat and lng. Id 1 adds the alarm type and id 3 a formatted speed. Id 4 shows a duration
 * with its from and to times, and id 5 puts the status in place of the address with the alarm row
 * hidden. Id 9 shows the alarm type, the device name and a separate go-to-position link. Other ids
 * show only time and address.
 */
package com.tortelio.satfinder.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortelio.satfinder.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ViewHolder> {
    private Context context;
    private JSONArray locations;
    /**
     * Selects the row layout in onBindViewHolder; the adapter never changes it after construction.
     */
    private int reportId;

    public ReportsAdapter(Context context, JSONArray locations, int reportId) {
        this.context = context;
        this.locations = locations;
        this.reportId = reportId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            JSONObject location = locations.getJSONObject(position);
            // A recycled row keeps nothing of the entry it showed before
            holder.tvTime.setText("");
            holder.tvAddress.setText("");
            holder.tvAddress.setOnClickListener(null);
            if (location.has("time")) {
                holder.tvTime.setText(location.getString("time"));
            }

            if (location.has("address")) {
                SpannableString content = new SpannableString(location.getString("address"));
                // Flag 0 with the full range underlines the whole address.
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                holder.tvAddress.setText(content);
                // Reads lat and lng only on tap; a missing key is logged and nothing opens.
                holder.tvAddress.setOnClickListener(v -> {
                    try {
                        // The address follows the coordinates in parentheses as the pin label.
                        String uriString = "http://maps.google.com/maps?q=loc:" + location.getString("lat") + "," + location.getString("lng") + " (" + location.getString("address") + ")";
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uriString));
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }

            // Each id branch reads its keys with getString, so a missing one skips the rest of
            // that branch and is logged by the outer catch.
            if (reportId == 1) {
                holder.tvAlarmTypeOrSpeed.setText(location.getString("alarm_type"));
            } else if (reportId == 3) {
                // The title and the format string come from resources, and the raw speed text
                // fills the format.
                holder.tvAlarmTypeOrSpeedTitle.setText(context.getString(R.string.speed));
                holder.tvAlarmTypeOrSpeed.setText(String.format(context.getString(R.string.speed_value), location.getString("speed")));
            } else if (reportId == 4) {
                // Example: "0 days, 2 hours, 0 minutes, 15 seconds" loses "0 days," and then " 0
                // minutes," and trims to "2 hours, 15 seconds". A zero unit at the end has no
                // following comma and stays.
                String string = location.getString("time");
                if (string.startsWith("0 days, ")) {
                    string = string.replace("0 days,", "");
                }
                if (string.contains(" 0 hours, ")) {
                    string = string.replace(" 0 hours,", "");
                }
                if (string.contains(" 0 minutes, ")) {
                    string = string.replace(" 0 minutes,", "");
                }
                if (string.contains(" 0 seconds, ")) {
                    string = string.replace(" 0 seconds,", "");
                }
                string = string.trim();
                holder.tvAlarmTypeOrSpeedTitle.setText(context.getString(R.string.status));
                holder.tvAlarmTypeOrSpeed.setText(String.format(context.getString(R.string.status_value), string, location.getString("from"), location.getString("to")));
                // Replaces any "time" value set above with the start of the interval.
                holder.tvTime.setText(location.getString("from"));
            } else if (reportId == 5) {
                // Hidden here; the address field shows the status instead, still underlined and
                // tappable.
                holder.tvAlarmTypeOrSpeedTitle.setVisibility(View.GONE);
                holder.tvAlarmTypeOrSpeed.setVisibility(View.GONE);
                holder.tvAddressTitle.setText(context.getString(R.string.status));
                SpannableString content = new SpannableString(location.getString("status"));
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                holder.tvAddress.setText(content);
                holder.tvAddress.setOnClickListener(v -> {
                    try {
                        // The same map query as the address link, labeled with the status text
                        // instead.
                        String uriString = "http://maps.google.com/maps?q=loc:" + location.getString("lat") + "," + location.getString("lng") + " (" + location.getString("status") + ")";
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uriString));
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            } else if (reportId == 9) {
                holder.tvAlarmTypeOrSpeed.setText(location.getString("alarm_type"));
                holder.tvAddressTitle.setText(context.getString(R.string.vehicle));
                holder.tvAddress.setText(location.getString("device"));
                // Only id 9 makes this link visible.
                holder.tvGoToPosition.setVisibility(View.VISIBLE);
                SpannableString content = new SpannableString(context.getString(R.string.goToPosition));
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                holder.tvGoToPosition.setText(content);
                holder.tvGoToPosition.setOnClickListener(v -> {
                    try {
                        // No label here, only the coordinates.
                        String uriString = "http://maps.google.com/maps?q=loc:" + location.getString("lat") + "," + location.getString("lng");
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uriString));
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per array element.
        return locations.length();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvAlarmTypeOrSpeed;
        TextView tvAddress;
        TextView tvAlarmTypeOrSpeedTitle;
        TextView tvAddressTitle;
        TextView tvGoToPosition;

        ViewHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_time);
            tvAlarmTypeOrSpeed = view.findViewById(R.id.tv_alarmTypeOrSpeed);
            tvAddress = view.findViewById(R.id.tv_address);
            tvAlarmTypeOrSpeedTitle = view.findViewById(R.id.tv_alarmTypeOrSpeedTitle);
            tvAddressTitle = view.findViewById(R.id.tv_addressTitle);
            tvGoToPosition = view.findViewById(R.id.tv_goToPosition);
        }

    }

}
