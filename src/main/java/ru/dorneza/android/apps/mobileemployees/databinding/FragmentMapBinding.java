/*
 * Base type for the map screen's binding. It holds the included map-object binding, an osmdroid
 * MapView, a my-location button, a LinearLayout and two zoom buttons as final fields set once by
 * the constructor. The inflate overloads build R.layout.fragment_map through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil's default component. No bindable
 * variables are declared.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class FragmentMapBinding extends ViewDataBinding {
  /**
   * This is the included layout's binding, not a plain view.
   */
  @NonNull
  public final ru.dorneza.android.apps.mobileemployees.databinding.LayoutMapObjectBinding mapObject;

  /**
   * The map widget comes from the osmdroid library.
   */
  @NonNull
  public final org.osmdroid.views.MapView mapView;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton myLocationButton;

  @NonNull
  public final android.widget.LinearLayout zoomButtonsLay;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton zoomInButton;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton zoomOutButton;

  /**
   * _localFieldCount is passed to the base class as the number of observed fields the subclass
   * tracks.
   */
  protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ru.dorneza.android.apps.mobileemployees.databinding.LayoutMapObjectBinding mapObject,
      org.osmdroid.views.MapView mapView,
      com.google.android.material.floatingactionbutton.FloatingActionButton myLocationButton,
      android.widget.LinearLayout zoomButtonsLay,
      com.google.android.material.floatingactionbutton.FloatingActionButton zoomInButton,
      com.google.android.material.floatingactionbutton.FloatingActionButton zoomOutButton) {
    // The base constructor runs before these fields are assigned, so they are still null during
    // that call.
    super(_bindingComponent, _root, _localFieldCount);
    this.mapObject = mapObject;
    this.mapView = mapView;
    this.myLocationButton = myLocationButton;
    this.zoomButtonsLay = zoomButtonsLay;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes attachToRoot through. With true, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated, and the result is cast to this type.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the view is detached.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, null, false, component);
  }

  public static FragmentMapBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads that take no component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_map.
    return (FragmentMapBinding)bind(component, view, R.layout.fragment_map);
  }
}
