/*
 * Holds final references to the views of a password-change screen: three text fields, a send
 * button, a back button and a loading indicator. Callers use these fields instead of looking views
 * up by id. The class is abstract, and a subclass finds the views and passes them to the protected
 * constructor.
 */
package com.tortelio.satfinder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tuyenmonkey.mkloader.MKLoader;

public abstract class ActivityEditPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText edCurrentPassword;

  @NonNull
  public final EditText edNewPassword;

  @NonNull
  public final EditText edPasswordConfirm;

  @NonNull
  public final MKLoader loader;

  /**
   * Parameters follow the field names in alphabetical order, not layout order, so a subclass must
   * pass each view in the matching position.
   */
  protected ActivityEditPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, Button btnSend, EditText edCurrentPassword, EditText edNewPassword,
      EditText edPasswordConfirm, MKLoader loader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.edCurrentPassword = edCurrentPassword;
    this.edNewPassword = edNewPassword;
    this.edPasswordConfirm = edPasswordConfirm;
    this.loader = loader;
  }
}
