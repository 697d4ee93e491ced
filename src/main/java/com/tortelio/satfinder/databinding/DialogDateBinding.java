/*
 * Holds direct references to the six views of a date-range dialog layout: an apply button, the
 * from and to text fields, a close icon, and the tvToday and tvYesterday text views. The subclass
 * finds these views in the inflated layout and passes them in, so callers use the fields without
 * calling findViewById.
 */
package com.tortelio.satfinder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogDateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApply;

  @NonNull
  public final EditText edFrom;

  @NonNull
  public final EditText edTo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvYesterday;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The subclass passes 0 because the layout
   * observes no fields.
   */
  protected DialogDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnApply, EditText edFrom, EditText edTo, ImageView ivClose, TextView tvToday,
      TextView tvYesterday) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.edFrom = edFrom;
    this.edTo = edTo;
    this.ivClose = ivClose;
    this.tvToday = tvToday;
    this.tvYesterday = tvYesterday;
  }
}
