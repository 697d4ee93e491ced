// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves.
// Written from the app's calls only; it keeps the state the app sets so the app runs and tests can read it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A bar chart view: one solid bar per entry, heights relative to the largest y, no axis text.
 * Entries take equal slots across the width, in data-set order; a tap selects the bar whose slot
 * holds the touch x.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private OnChartValueSelectedListener listener;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(Color.rgb(63, 81, 181));
    }

    public void setData(BarData data) { this.data = data; }

    public BarData getData() { return data; }

    public XAxis getXAxis() { return xAxis; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the entry of data set dataSetIndex whose x is nearest to x and tells the listener;
     * with no such entry (no data, bad index, empty set, NaN x) the listener hears onNothingSelected.
     */
    public void highlightValue(float x, int dataSetIndex) {
        BarEntry best = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSetCount() && !Float.isNaN(x)) {
            BarDataSet set = data.getDataSetByIndex(dataSetIndex);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x))
                    best = e;
            }
        }
        if (listener == null)
            return;
        if (best == null)
            listener.onNothingSelected();
        else
            listener.onValueSelected(best, new Highlight(best.getX(), best.getY(), dataSetIndex));
    }

    private int slotCount() {
        int n = 0;
        if (data != null)
            for (int s = 0; s < data.getDataSetCount(); s++)
                n = Math.max(n, data.getDataSetByIndex(s).getEntryCount());
        return n;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            return true;
        if (event.getAction() != MotionEvent.ACTION_UP)
            return super.onTouchEvent(event);
        performClick();
        int slots = slotCount();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (slots == 0 || width <= 0) {
            highlightValue(Float.NaN, 0);
            return true;
        }
        float slotWidth = (float) width / slots;
        float inSlots = event.getX() - getPaddingLeft();
        int slot = Math.max(0, Math.min(slots - 1, (int) (inSlots / slotWidth)));
        int sets = data.getDataSetCount();
        float offset = inSlots - slot * slotWidth;
        int set = Math.max(0, Math.min(sets - 1, (int) (offset / (slotWidth / sets))));
        BarDataSet dataSet = data.getDataSetByIndex(set);
        if (slot < dataSet.getEntryCount())
            highlightValue(dataSet.getEntryForIndex(slot).getX(), set);
        else
            highlightValue(Float.NaN, set);
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int slots = slotCount();
        if (slots == 0)
            return;
        float maxY = 0;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++)
                maxY = Math.max(maxY, set.getEntryForIndex(i).getY());
        }
        if (maxY <= 0)
            return;
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - getPaddingTop();
        float slotWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / slots;
        int sets = data.getDataSetCount();
        float barWidth = slotWidth / sets;
        for (int s = 0; s < sets; s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float y = Math.max(0, set.getEntryForIndex(i).getY());
                float l = left + i * slotWidth + s * barWidth + barWidth * 0.1f;
                float r = left + i * slotWidth + (s + 1) * barWidth - barWidth * 0.1f;
                canvas.drawRect(l, bottom - height * y / maxY, r, bottom, barPaint);
            }
        }
    }
}
