/*
 * Holds final references to the views of a reports screen with several alternative sections. These
 * include a bar chart from the charting library, three lists, two linear containers, a nested
 * scroll view, a no-data label and many text labels for times, addresses, speeds, distances and
 * counts. Back and options buttons, a bottom navigation bar and a loading indicator complete the
 * set. The class is abstract; a subclass looks up all twenty-nine views and passes them to the
 * protected constructor in one call.
 */
package com.tortelio.satfinder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tuyenmonkey.mkloader.MKLoader;

public abstract class ActivityReportsBinding extends ViewDataBinding {
  /**
   * Material bottom navigation view; it is final and non-null like every view field here.
   */
  @NonNull
  public final BottomNavigationView bnNavigation;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnOptions;

  /**
   * Bar chart view from the charting library, typed as its concrete class so chart-specific
   * methods are available without a cast.
   */
  @NonNull
  public final BarChart chart;

  @NonNull
  public final LinearLayout llDistanceReport;

  @NonNull
  public final LinearLayout llIgnitionReport;

  @NonNull
  public final MKLoader loader;

  @NonNull
  public final RecyclerView rvReports;

  /**
   * One of three separate list views; each RecyclerView needs its own adapter and layout manager
   * before it shows rows.
   */
  @NonNull
  public final RecyclerView rvTripAlarmReports;

  @NonNull
  public final RecyclerView rvTripStopReports;

  /**
   * NestedScrollView rather than a plain ScrollView, so it takes part in nested scrolling with
   * scrolling children such as the lists.
   */
  @NonNull
  public final NestedScrollView svTripReport;

  @NonNull
  public final TextView tvAlarms;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceTime;

  @NonNull
  public final TextView tvEndAddress;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvHighestSpeed;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvIgnitionTime;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvReportType;

  @NonNull
  public final TextView tvSpeedAverage;

  @NonNull
  public final TextView tvStartAddress;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStops;

  @NonNull
  public final TextView tvTotalDistance;

  @NonNull
  public final TextView tvTracker;

  /**
   * The twenty-nine view parameters follow alphabetical field order, not layout order. A subclass
   * must line each one up by position, and because many are TextViews, a swapped pair of TextViews
   * would still compile and show the wrong data.
   */
  protected ActivityReportsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bnNavigation, Button btnBack, Button btnOptions, BarChart chart,
      LinearLayout llDistanceReport, LinearLayout llIgnitionReport, MKLoader loader,
      RecyclerView rvReports, RecyclerView rvTripAlarmReports, RecyclerView rvTripStopReports,
      NestedScrollView svTripReport, TextView tvAlarms, TextView tvDays, TextView tvDistance,
      TextView tvDistanceTime, TextView tvEndAddress, TextView tvEndTime, TextView tvHighestSpeed,
      TextView tvHours, TextView tvIgnitionTime, TextView tvMinutes, TextView tvNoData,
      TextView tvReportType, TextView tvSpeedAverage, TextView tvStartAddress,
      TextView tvStartTime, TextView tvStops, TextView tvTotalDistance, TextView tvTracker) {
    // The super call must come first; it records the root and the local field count before any
    // view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.bnNavigation = bnNavigation;
    this.btnBack = btnBack;
    this.btnOptions = btnOptions;
    this.chart = chart;
    this.llDistanceReport = llDistanceReport;
    this.llIgnitionReport = llIgnitionReport;
    this.loader = loader;
    this.rvReports = rvReports;
    this.rvTripAlarmReports = rvTripAlarmReports;
    this.rvTripStopReports = rvTripStopReports;
    this.svTripReport = svTripReport;
    this.tvAlarms = tvAlarms;
    this.tvDays = tvDays;
    this.tvDistance = tvDistance;
    this.tvDistanceTime = tvDistanceTime;
    this.tvEndAddress = tvEndAddress;
    this.tvEndTime = tvEndTime;
    this.tvHighestSpeed = tvHighestSpeed;
    this.tvHours = tvHours;
    this.tvIgnitionTime = tvIgnitionTime;
    this.tvMinutes = tvMinutes;
    this.tvNoData = tvNoData;
    this.tvReportType = tvReportType;
    this.tvSpeedAverage = tvSpeedAverage;
    this.tvStartAddress = tvStartAddress;
    this.tvStartTime = tvStartTime;
    this.tvStops = tvStops;
    this.tvTotalDistance = tvTotalDistance;
    this.tvTracker = tvTracker;
  }
}
