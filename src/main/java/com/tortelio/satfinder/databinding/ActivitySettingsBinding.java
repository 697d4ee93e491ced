/*
 * Holds final references to the views of a user-management screen: a back button, an add-user
 * image, a search field, a user list and a bottom navigation bar from the Material library. The
 * class is abstract, and a subclass hands the views to the protected constructor.
 */
package com.tortelio.satfinder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bnNavigation;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final ImageView ivAddUser;

  @NonNull
  public final RecyclerView rvUserManagement;

  /**
   * Views are passed in alphabetical field order, so bnNavigation is first although it is placed
   * last in the layout, and edSearch precedes ivAddUser.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bnNavigation, Button btnBack, EditText edSearch, ImageView ivAddUser,
      RecyclerView rvUserManagement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bnNavigation = bnNavigation;
    this.btnBack = btnBack;
    this.edSearch = edSearch;
    this.ivAddUser = ivAddUser;
    this.rvUserManagement = rvUserManagement;
  }
}
