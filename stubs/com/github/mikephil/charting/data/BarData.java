// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves.
// Written from the app's calls only; it keeps the state the app sets so the app runs and tests can read it.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets a BarChart shows. */
public class BarData {
    private final List<BarDataSet> dataSets;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public int getDataSetCount() { return dataSets.size(); }

    public BarDataSet getDataSetByIndex(int index) { return dataSets.get(index); }
}
