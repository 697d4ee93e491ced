/*
 * Holds final references to the views of a track-history screen. These are back, settings and
 * show-address buttons, image views for play, hiding the list and map type, and a timer and an
 * address label. It also holds a speed seek bar and gauge from third-party widget libraries, two
 * linear containers, a list and a loading indicator. The class is abstract, and a subclass looks
 * the views up and hands them to the protected constructor.
 */
package com.tortelio.satfinder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tuyenmonkey.mkloader.MKLoader;

import in.zalbelor.kdgaugeview.KdGaugeView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public abstract class ActivityHistoryBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView btnHideRv;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final Button btnSettings;

  @NonNull
  public final Button btnShowAddress;

  @NonNull
  public final ImageView ivMapType;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final MKLoader loader;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final DiscreteSeekBar sbSpeed;

  @NonNull
  public final KdGaugeView speedView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTimer;

  /**
   * Parameters are ordered by field name alphabetically, so position matters. For example,
   * btnHideRv must come second even though its view is placed late in the layout. _localFieldCount
   * tells the base class how many observable fields the subclass tracks.
   */
  protected ActivityHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, ImageView btnHideRv, ImageView btnPlay, Button btnSettings,
      Button btnShowAddress, ImageView ivMapType, LinearLayout llHistory, LinearLayout llSpeed,
      MKLoader loader, RecyclerView rvHistory, DiscreteSeekBar sbSpeed, KdGaugeView speedView,
      TextView tvAddress, TextView tvTimer) {
    // The base class must be set up before the view fields are assigned; Java requires the super
    // call first in any case.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnHideRv = btnHideRv;
    this.btnPlay = btnPlay;
    this.btnSettings = btnSettings;
    this.btnShowAddress = btnShowAddress;
    this.ivMapType = ivMapType;
    this.llHistory = llHistory;
    this.llSpeed = llSpeed;
    this.loader = loader;
    this.rvHistory = rvHistory;
    this.sbSpeed = sbSpeed;
    this.speedView = speedView;
    this.tvAddress = tvAddress;
    this.tvTimer = tvTimer;
  }
}
