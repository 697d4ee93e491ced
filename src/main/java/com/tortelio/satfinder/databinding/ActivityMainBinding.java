/*
 * Holds final references to the views of the main screen: a toolbar, a user spinner, a device
 * list, a bottom navigation bar from the Material library and a loading indicator. The class is
 * abstract, and a subclass supplies these views to the protected constructor.
 */
package com.tortelio.satfinder.databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tuyenmonkey.mkloader.MKLoader;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bnNavigation;

  @NonNull
  public final MKLoader loader;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final Spinner spUsers;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Views arrive in alphabetical field order, so bnNavigation comes first even though it sits near
   * the bottom of the layout.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bnNavigation, MKLoader loader, RecyclerView rvDevices, Spinner spUsers,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bnNavigation = bnNavigation;
    this.loader = loader;
    this.rvDevices = rvDevices;
    this.spUsers = spUsers;
    this.toolbar = toolbar;
  }
}
