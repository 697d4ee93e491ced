/*
 * Exposes the views of the activity_add_user layout as public final fields. The layout holds ten
 * text fields, two TextInputLayouts, role and parent spinners, back and send buttons, a title, a
 * toolbar and an MKLoader. The static inflate and bind helpers delegate to ViewDataBinding, which
 * creates the concrete subclass. That subclass fills the fields through the protected constructor.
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

import com.google.android.material.textfield.TextInputLayout;
import com.tortelio.satfinder.R;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * The class is abstract; ActivityAddUserBindingImpl supplies each view from the slot the layout
 * assigned to its id.
 */
public abstract class ActivityAddUserBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText edClientName;

  @NonNull
  public final EditText edClientPhone;

  @NonNull
  public final EditText edDeviceLimit;

  @NonNull
  public final EditText edEmail;

  @NonNull
  public final EditText edExpireDate;

  @NonNull
  public final EditText edInvoiceAmount;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final EditText edStartDate;

  @NonNull
  public final EditText edTimeZone;

  @NonNull
  public final EditText edUsername;

  @NonNull
  public final MKLoader loader;

  @NonNull
  public final Spinner spParent;

  @NonNull
  public final Spinner spRole;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilUsername;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The nineteen view parameters are in alphabetical order by field name, and
   * ActivityAddUserBindingImpl passes its casts in exactly this order. Changing one side alone
   * would hand views to the wrong fields or fail a cast.
   */
  protected ActivityAddUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, Button btnSend, EditText edClientName, EditText edClientPhone,
      EditText edDeviceLimit, EditText edEmail, EditText edExpireDate, EditText edInvoiceAmount,
      EditText edPassword, EditText edStartDate, EditText edTimeZone, EditText edUsername,
      MKLoader loader, Spinner spParent, Spinner spRole, TextInputLayout tilPassword,
      TextInputLayout tilUsername, TextView title, Toolbar toolbar) {
    // Forwards the count of observable local fields, which the subclass sets to zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.edClientName = edClientName;
    this.edClientPhone = edClientPhone;
    this.edDeviceLimit = edDeviceLimit;
    this.edEmail = edEmail;
    this.edExpireDate = edExpireDate;
    this.edInvoiceAmount = edInvoiceAmount;
    this.edPassword = edPassword;
    this.edStartDate = edStartDate;
    this.edTimeZone = edTimeZone;
    this.edUsername = edUsername;
    this.loader = loader;
    this.spParent = spParent;
    this.spRole = spRole;
    this.tilPassword = tilPassword;
    this.tilUsername = tilUsername;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default DataBindingComponent, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_add_user; root supplies layout params and, when attachToRoot is
    // true, also becomes the parent.
    return ViewDataBinding.<ActivityAddUserBinding>inflateInternal(inflater, R.layout.activity_add_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent view, so the caller places the result, for example as the activity's
    // content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the root view gets no container layout params and
    // stays detached.
    return ViewDataBinding.<ActivityAddUserBinding>inflateInternal(inflater, R.layout.activity_add_user, null, false, component);
  }

  public static ActivityAddUserBinding bind(@NonNull View view) {
    // Attaches a binding to a view that was inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from activity_add_user.
    return (ActivityAddUserBinding)bind(component, view, R.layout.activity_add_user);
  }
}
