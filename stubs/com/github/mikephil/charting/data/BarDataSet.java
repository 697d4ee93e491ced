// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves.
// Written from the app's calls only; it keeps the state the app sets so the app runs and tests can read it.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The bars of one series, with its label. */
public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public int getEntryCount() { return entries.size(); }

    public BarEntry getEntryForIndex(int index) { return entries.get(index); }

    public String getLabel() { return label; }
}
