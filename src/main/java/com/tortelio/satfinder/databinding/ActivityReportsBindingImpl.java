/*
 * Builds the reports-screen binding from an inflated root. mapBindings fills a thirty-slot array
 * with the root and the twenty-nine views from the id table. The private constructor then casts
 * each slot and passes them to the parent in its alphabetical parameter order. The binding
 * declares no variables and observes no fields. The dirty-flag methods therefore only record that
 * a pass is pending and clear that record when it runs.
 */
package com.tortelio.satfinder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortelio.satfinder.R;

public class ActivityReportsBindingImpl extends ActivityReportsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets the slot of its place in the layout, counting from 1; slot 0 is the root
        // LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.btn_options, 2);
        sViewsWithIds.put(R.id.tv_reportType, 3);
        sViewsWithIds.put(R.id.tv_tracker, 4);
        sViewsWithIds.put(R.id.rv_reports, 5);
        sViewsWithIds.put(R.id.chart, 6);
        sViewsWithIds.put(R.id.ll_distanceReport, 7);
        sViewsWithIds.put(R.id.tv_distance, 8);
        sViewsWithIds.put(R.id.tv_distanceTime, 9);
        sViewsWithIds.put(R.id.ll_ignitionReport, 10);
        sViewsWithIds.put(R.id.tv_days, 11);
        sViewsWithIds.put(R.id.tv_hours, 12);
        sViewsWithIds.put(R.id.tv_minutes, 13);
        sViewsWithIds.put(R.id.tv_ignitionTime, 14);
        sViewsWithIds.put(R.id.sv_tripReport, 15);
        sViewsWithIds.put(R.id.tv_startTime, 16);
        sViewsWithIds.put(R.id.tv_startAddress, 17);
        sViewsWithIds.put(R.id.tv_endTime, 18);
        sViewsWithIds.put(R.id.tv_endAddress, 19);
        sViewsWithIds.put(R.id.tv_speedAverage, 20);
        sViewsWithIds.put(R.id.tv_highestSpeed, 21);
        sViewsWithIds.put(R.id.tv_totalDistance, 22);
        sViewsWithIds.put(R.id.tv_alarms, 23);
        sViewsWithIds.put(R.id.rv_tripAlarmReports, 24);
        sViewsWithIds.put(R.id.tv_stops, 25);
        sViewsWithIds.put(R.id.rv_tripStopReports, 26);
        // tv_noData sits at slot 27, after the trip sections and before the loader and navigation
        // bar.
        sViewsWithIds.put(R.id.tv_noData, 27);
        sViewsWithIds.put(R.id.loader, 28);
        sViewsWithIds.put(R.id.bn_navigation, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityReportsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 30 equals the twenty-nine mapped ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityReportsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Because the parent orders parameters alphabetically, the slots are passed out of
        // sequence. bn_navigation is slot 29 but goes first, tv_alarms is slot 23 and becomes
        // tvAlarms, and tv_tracker is slot 4 and goes last. Many neighbouring parameters are
        // TextViews, so a swapped slot would compile and run but wire the wrong label.
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[29]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (com.github.mikephil.charting.charts.BarChart) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (com.tuyenmonkey.mkloader.MKLoader) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[4]
            );
        // Keeps the slot-0 root, which must be a LinearLayout for this cast to succeed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so that it can be found from the view later.
        setRootTag(root);
        // Leaves a first rebind pending; it only clears the dirty flag, since nothing is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0, the only flag, which the mapping ties to no variable.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as accepted, but nothing is stored because the layout has no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the same lock as invalidateAll, so the two cannot
        // interleave. The pass then ends with nothing to apply to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
