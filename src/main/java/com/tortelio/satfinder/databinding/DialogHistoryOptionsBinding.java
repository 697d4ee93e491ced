/*
 * Holds direct references to the views of the history options dialog: a close icon, the from and
 * to text fields, the spVehicleStatus spinner, a DiscreteSeekBar from the discreteseekbar library,
 * and an apply-filters button. The subclass looks these views up once and passes them in, so
 * callers read them without searching the view tree.
 */
package com.tortelio.satfinder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public abstract class DialogHistoryOptionsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApplyFilters;

  @NonNull
  public final EditText edFrom;

  @NonNull
  public final EditText edTo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final DiscreteSeekBar sbSpeed;

  @NonNull
  public final Spinner spVehicleStatus;

  /**
   * The parameter order must match the casts in the subclass constructor. Two EditText parameters
   * sit side by side, so a swap would still compile.
   */
  protected DialogHistoryOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnApplyFilters, EditText edFrom, EditText edTo, ImageView ivClose,
      DiscreteSeekBar sbSpeed, Spinner spVehicleStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApplyFilters = btnApplyFilters;
    this.edFrom = edFrom;
    this.edTo = edTo;
    this.ivClose = ivClose;
    this.sbSpeed = sbSpeed;
    this.spVehicleStatus = spVehicleStatus;
  }
}
