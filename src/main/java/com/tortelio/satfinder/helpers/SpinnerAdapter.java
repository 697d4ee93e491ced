/*
 * An ArrayAdapter of strings that adds nothing to its parent, showing each item with the given
 * layout resource.
 */
package com.tortelio.satfinder.helpers;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {
    public SpinnerAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
    }
}
