/*
 * Declares the binding for the navigation header, which shows a customer string and a subscriber
 * string in two text views. It exposes both views as public final fields and keeps the values in
 * bindable fields that the implementing subclass writes through its abstract setters. The static
 * inflate and bind methods tie the binding to the header layout resource.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class LayoutNavigationViewHeaderBinding extends ViewDataBinding {
  /**
   * Filled once in the constructor from views the subclass has already resolved, so they can be
   * used directly after inflate or bind.
   */
  @NonNull
  public final TextView customerView;

  @NonNull
  public final TextView subscriberView;

  /**
   * Marked bindable so that changes can be reported through notifyPropertyChanged; the getters
   * return these fields exactly as the setters stored them.
   */
  @Bindable
  protected String mSubscriber;

  @Bindable
  protected String mCustomer;

  /**
   * The two views arrive already found and cast by the subclass; the local field count is how many
   * observable fields the parent tracks.
   */
  protected LayoutNavigationViewHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView customerView, TextView subscriberView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerView = customerView;
    this.subscriberView = subscriberView;
  }

  /**
   * Left abstract so the subclass can mark the matching view dirty in addition to storing the
   * value.
   */
  public abstract void setSubscriber(@Nullable String subscriber);

  @Nullable
  public String getSubscriber() {
    return mSubscriber;
  }

  public abstract void setCustomer(@Nullable String customer);

  @Nullable
  public String getCustomer() {
    return mCustomer;
  }

  /**
   * Uses the default binding component and hands off to the overload that takes a component
   * explicitly.
   */
  @NonNull
  public static LayoutNavigationViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNavigationViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the header layout and returns its binding, attaching the result to root only when
    // attachToRoot is true.
    return ViewDataBinding.<LayoutNavigationViewHeaderBinding>inflateInternal(inflater, R.layout.layout_navigation_view_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static LayoutNavigationViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNavigationViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutNavigationViewHeaderBinding>inflateInternal(inflater, R.layout.layout_navigation_view_header, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from the header layout.
   */
  public static LayoutNavigationViewHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNavigationViewHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutNavigationViewHeaderBinding)bind(component, view, R.layout.layout_navigation_view_header);
  }
}
