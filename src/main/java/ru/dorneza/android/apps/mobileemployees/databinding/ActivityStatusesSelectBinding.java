/*
 * Exposes the statuses selection screen's app bar, toolbar, swipe-refresh container and recycler
 * list as public final fields set once in the constructor. Instances come either from the inflate
 * overloads, which inflate the activity_statuses_select layout, or from bind, which wraps a view
 * that is already inflated. The overloads without a component argument pass DataBindingUtil's
 * default component and delegate to the deprecated ones.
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

public abstract class ActivityStatusesSelectBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbarlayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView statusesSelectRV;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout statusesSwipeRefresh;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Subclasses resolve the views and pass them in this fixed order; _localFieldCount sizes
   * ViewDataBinding's tracking of observable fields.
   */
  protected ActivityStatusesSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appbarlayout,
      androidx.recyclerview.widget.RecyclerView statusesSelectRV,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout statusesSwipeRefresh,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.statusesSelectRV = statusesSelectRV;
    this.statusesSwipeRefresh = statusesSwipeRefresh;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityStatusesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStatusesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ActivityStatusesSelectBinding>inflateInternal(inflater, R.layout.activity_statuses_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStatusesSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStatusesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no container layout parameters and is not
    // attached.
    return ViewDataBinding.<ActivityStatusesSelectBinding>inflateInternal(inflater, R.layout.activity_statuses_select, null, false, component);
  }

  public static ActivityStatusesSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStatusesSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_statuses_select.
    return (ActivityStatusesSelectBinding)bind(component, view, R.layout.activity_statuses_select);
  }
}
