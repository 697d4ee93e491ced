/*
 * Holds direct references to the reports options dialog's views: a close icon, the spReportType
 * and spTracker spinners, the from and to text fields, and the btnShowHistory button. The subclass
 * finds these views in the inflated layout and hands them to this constructor.
 */
package com.tortelio.satfinder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogReportsOptionsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnShowHistory;

  @NonNull
  public final EditText edFrom;

  @NonNull
  public final EditText edTo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Spinner spReportType;

  @NonNull
  public final Spinner spTracker;

  /**
   * The subclass passes 0 as _localFieldCount, since nothing in this layout is observed.
   */
  protected DialogReportsOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnShowHistory, EditText edFrom, EditText edTo, ImageView ivClose,
      Spinner spReportType, Spinner spTracker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShowHistory = btnShowHistory;
    this.edFrom = edFrom;
    this.edTo = edTo;
    this.ivClose = ivClose;
    this.spReportType = spReportType;
    this.spTracker = spTracker;
  }
}
