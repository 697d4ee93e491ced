/*
 * Holds final references to the views of a login screen: username and password fields, a login
 * button, a forgot-password text and a loading indicator. The class is abstract, and a subclass
 * supplies the views through the protected constructor.
 */
package com.tortelio.satfinder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tuyenmonkey.mkloader.MKLoader;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final EditText edUsername;

  @NonNull
  public final MKLoader loader;

  @NonNull
  public final TextView tvForgetPassword;

  /**
   * Parameters follow alphabetical field order, so edPassword comes before edUsername even though
   * the username field is placed first in the layout.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, EditText edPassword, EditText edUsername, MKLoader loader,
      TextView tvForgetPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.edPassword = edPassword;
    this.edUsername = edUsername;
    this.loader = loader;
    this.tvForgetPassword = tvForgetPassword;
  }
}
