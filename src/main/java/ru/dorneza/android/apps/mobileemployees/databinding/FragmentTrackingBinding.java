/*
 * Typed access to the views of the fragment_tracking layout, together with a TrackingViewModel
 * variable. The static inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind methods wrap a view already inflated from it. The
 * concrete subclass fills the final view fields through the protected constructor. It also
 * implements setViewModel, which stores the model in mViewModel and schedules a rebind;
 * getViewModel returns whatever was last stored.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.tracking.ui.viewmodels.TrackingViewModel;

public abstract class FragmentTrackingBinding extends ViewDataBinding {
  @NonNull
  public final TextView debugOverlay;

  @NonNull
  public final TextView debugOverlayLocationFilterBtn;

  @NonNull
  public final TextView distanceCounter;

  @NonNull
  public final ImageButton startStopButton;

  @NonNull
  public final TextView stopsCounter;

  @NonNull
  public final ProgressBar syncWaitProgress;

  @NonNull
  public final LinearLayout timeAnchor;

  @NonNull
  public final TextView timeCounter;

  /**
   * Written by the subclass's setViewModel. Null is allowed, in which case the views get default
   * values on the next pass.
   */
  @Bindable
  protected TrackingViewModel mViewModel;

  /**
   * Views arrive in parameter order, which the subclass fills from its binding slots.
   */
  protected FragmentTrackingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView debugOverlay, TextView debugOverlayLocationFilterBtn, TextView distanceCounter,
      ImageButton startStopButton, TextView stopsCounter, ProgressBar syncWaitProgress,
      LinearLayout timeAnchor, TextView timeCounter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debugOverlay = debugOverlay;
    this.debugOverlayLocationFilterBtn = debugOverlayLocationFilterBtn;
    this.distanceCounter = distanceCounter;
    this.startStopButton = startStopButton;
    this.stopsCounter = stopsCounter;
    this.syncWaitProgress = syncWaitProgress;
    this.timeAnchor = timeAnchor;
    this.timeCounter = timeCounter;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind that pushes its values
   * onto the views.
   */
  public abstract void setViewModel(@Nullable TrackingViewModel viewModel);

  @Nullable
  public TrackingViewModel getViewModel() {
    // Null until a model is set.
    return mViewModel;
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTrackingBinding>inflateInternal(inflater, R.layout.fragment_tracking, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached.
    return ViewDataBinding.<FragmentTrackingBinding>inflateInternal(inflater, R.layout.fragment_tracking, null, false, component);
  }

  public static FragmentTrackingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTrackingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_tracking.
    return (FragmentTrackingBinding)bind(component, view, R.layout.fragment_tracking);
  }
}
