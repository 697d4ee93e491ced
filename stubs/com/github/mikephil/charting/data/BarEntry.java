// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves.
// Written from the app's calls only; it keeps the state the app sets so the app runs and tests can read it.
package com.github.mikephil.charting.data;

/** One bar: x (the bar's position) and y (its height). */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
