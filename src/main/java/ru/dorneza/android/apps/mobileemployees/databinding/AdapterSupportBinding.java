/*
 * Exposes the checkbox, title and subtitle views of the support-list row layout adapter_support,
 * along with the item view model that fills them, and creates or attaches bindings for that
 * layout. All static factories reach the library's inflateInternal or bind with this layout id;
 * the overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The
 * concrete subclass passes the views through the protected constructor and implements
 * setViewModel, whose stored model getViewModel returns.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.support.viewmodels.SupportAdapterItemViewModel;

public abstract class AdapterSupportBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Holds the model last passed to setViewModel; it is null until one is set.
   */
  @Bindable
  protected SupportAdapterItemViewModel mViewModel;

  /**
   * The views are positional, checkbox then subtitle then title; subtitle and title share a type,
   * so swapping them would still compile.
   */
  protected AdapterSupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, AppCompatTextView subtitle, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable SupportAdapterItemViewModel viewModel);

  @Nullable
  public SupportAdapterItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller adds the
   * returned view.
   */
  @NonNull
  public static AdapterSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<AdapterSupportBinding>inflateInternal(inflater, R.layout.adapter_support, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AdapterSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout parameters apply yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<AdapterSupportBinding>inflateInternal(inflater, R.layout.adapter_support, null, false, bindingComponent);
  }

  /**
   * The view must come from adapter_support, since the result is cast to this type.
   */
  @NonNull
  public static AdapterSupportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSupportBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (AdapterSupportBinding)bind(bindingComponent, view, R.layout.adapter_support);
  }
}
