// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves.
// Written from the app's calls only; it keeps the state the app sets so the app runs and tests can read it.
package com.github.mikephil.charting.components;

/** X axis settings; kept only, not drawn. */
public class XAxis {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean drawGridLines = true;

    public void setPosition(XAxisPosition position) { this.position = position; }

    public XAxisPosition getPosition() { return position; }

    public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
}
