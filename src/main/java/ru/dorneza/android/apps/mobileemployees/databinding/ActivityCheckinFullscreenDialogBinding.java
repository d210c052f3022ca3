/*
 * Gives typed access to the views of the check-in fullscreen dialog layout: a map view, an app bar
 * and floating buttons for zoom and my-location. The static inflate and bind methods hand the work
 * to ViewDataBinding with this layout's resource ID. The subclasses pull the views out of the
 * inflated tree and pass them to the constructor, which stores them in final fields.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.osmdroid.views.MapView;

import ru.dorneza.android.apps.mobileemployees.R;

/**
 * The layout declares no binding variables, so the class only holds view references. All six
 * fields are set once in the constructor and are never null.
 */
public abstract class ActivityCheckinFullscreenDialogBinding extends ViewDataBinding {
  @NonNull
  public final View appbarlayout;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final FloatingActionButton myLocationButton;

  @NonNull
  public final LinearLayout zoomButtonsLay;

  @NonNull
  public final FloatingActionButton zoomInButton;

  @NonNull
  public final FloatingActionButton zoomOutButton;

  /**
   * Arguments come in field order, not in view-slot order. A subclass must pass each view cast to
   * the matching type.
   */
  protected ActivityCheckinFullscreenDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View appbarlayout, MapView mapView, FloatingActionButton myLocationButton,
      LinearLayout zoomButtonsLay, FloatingActionButton zoomInButton,
      FloatingActionButton zoomOutButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.mapView = mapView;
    this.myLocationButton = myLocationButton;
    this.zoomButtonsLay = zoomButtonsLay;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
  }

  @NonNull
  public static ActivityCheckinFullscreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil has globally, so callers without a custom
    // component can use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCheckinFullscreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout. With attachToRoot false, root only supplies layout
    // parameters and the view is not added to it.
    return ViewDataBinding.<ActivityCheckinFullscreenDialogBinding>inflateInternal(inflater, R.layout.activity_checkin_fullscreen_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCheckinFullscreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCheckinFullscreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the inflated view has no parent layout parameters and
    // is attached nowhere.
    return ViewDataBinding.<ActivityCheckinFullscreenDialogBinding>inflateInternal(inflater, R.layout.activity_checkin_fullscreen_dialog, null, false, component);
  }

  @NonNull
  public static ActivityCheckinFullscreenDialogBinding bind(@NonNull View view) {
    // Binds to a view tree that was already inflated from this layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCheckinFullscreenDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_checkin_fullscreen_dialog; the
    // layout ID selects which binding implementation is built.
    return (ActivityCheckinFullscreenDialogBinding)bind(component, view, R.layout.activity_checkin_fullscreen_dialog);
  }
}
