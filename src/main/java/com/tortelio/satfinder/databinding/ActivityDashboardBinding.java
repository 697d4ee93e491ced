/*
 * Exposes the dashboard screen's eleven views as public final fields, each set once by the
 * constructor from views its subclass has already found.
 */
package com.tortelio.satfinder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityDashboardBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bnNavigation;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSettings;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Spinner spVehicles;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvMovingCars;

  @NonNull
  public final TextView tvOfflineCars;

  @NonNull
  public final TextView tvOnlineCars;

  @NonNull
  public final TextView tvStoppedCars;

  @NonNull
  public final TextView tvTotalCars;

  /**
   * Subclasses must pass views in this parameter order. Several share a type, so five TextViews or
   * two Buttons in the wrong order still compile but land in the wrong fields.
   */
  protected ActivityDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bnNavigation, Button btnBack, Button btnSettings, ViewPager pager,
      Spinner spVehicles, TabLayout tabLayout, TextView tvMovingCars, TextView tvOfflineCars,
      TextView tvOnlineCars, TextView tvStoppedCars, TextView tvTotalCars) {
    // The local field count tells ViewDataBinding how many observed fields to track; the dashboard
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bnNavigation = bnNavigation;
    this.btnBack = btnBack;
    this.btnSettings = btnSettings;
    this.pager = pager;
    this.spVehicles = spVehicles;
    this.tabLayout = tabLayout;
    this.tvMovingCars = tvMovingCars;
    this.tvOfflineCars = tvOfflineCars;
    this.tvOnlineCars = tvOnlineCars;
    this.tvStoppedCars = tvStoppedCars;
    this.tvTotalCars = tvTotalCars;
  }
}
