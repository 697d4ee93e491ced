/*
 * Gives typed, non-null access to the views of the activity_add_device layout: six text fields,
 * four spinners, back and send buttons, a title, a toolbar and an MKLoader. All the static inflate
 * and bind methods go through ViewDataBinding. ViewDataBinding creates the concrete subclass,
 * which passes the looked-up views into the protected constructor. Callers then read the public
 * final fields directly.
 */
package com.tortelio.satfinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortelio.satfinder.R;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * The class is abstract because ActivityAddDeviceBindingImpl supplies the views, picking each one
 * from its slot.
 */
public abstract class ActivityAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText edCarNumber;

  @NonNull
  public final EditText edDeviceName;

  @NonNull
  public final EditText edFuelConsumption;

  @NonNull
  public final EditText edFuelCost;

  @NonNull
  public final EditText edSimNumber;

  @NonNull
  public final EditText edUniqueId;

  @NonNull
  public final MKLoader loader;

  @NonNull
  public final Spinner spAccSupport;

  @NonNull
  public final Spinner spDoorSupport;

  @NonNull
  public final Spinner spFuelSupport;

  @NonNull
  public final Spinner spParent;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the alphabetical order of the field names, and the subclass passes its casts
   * in this same order. Reordering them on one side only would put views in the wrong fields or
   * fail a cast.
   */
  protected ActivityAddDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, Button btnSend, EditText edCarNumber, EditText edDeviceName,
      EditText edFuelConsumption, EditText edFuelCost, EditText edSimNumber, EditText edUniqueId,
      MKLoader loader, Spinner spAccSupport, Spinner spDoorSupport, Spinner spFuelSupport,
      Spinner spParent, TextView title, Toolbar toolbar) {
    // Passes on the number of observable local fields that the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.edCarNumber = edCarNumber;
    this.edDeviceName = edDeviceName;
    this.edFuelConsumption = edFuelConsumption;
    this.edFuelCost = edFuelCost;
    this.edSimNumber = edSimNumber;
    this.edUniqueId = edUniqueId;
    this.loader = loader;
    this.spAccSupport = spAccSupport;
    this.spDoorSupport = spDoorSupport;
    this.spFuelSupport = spFuelSupport;
    this.spParent = spParent;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which stays null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root only supplies
    // its layout parameters.
    return ViewDataBinding.<ActivityAddDeviceBinding>inflateInternal(inflater, R.layout.activity_add_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view is neither attached nor given parent layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceBinding>inflateInternal(inflater, R.layout.activity_add_device, null, false, component);
  }

  public static ActivityAddDeviceBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding through the layout id; the cast assumes the view was inflated from
    // activity_add_device.
    return (ActivityAddDeviceBinding)bind(component, view, R.layout.activity_add_device);
  }
}
