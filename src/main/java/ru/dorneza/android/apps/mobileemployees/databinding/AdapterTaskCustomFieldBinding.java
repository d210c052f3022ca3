/*
 * Declares the typed view fields and view-model slot for the adapter_task_custom_field row, with
 * static factories to create it. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout id, and bind ends in the base bind helper. Those calls return the concrete
 * binding, which fills the final fields and implements setViewModel.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.ITextItemViewModel;

public abstract class AdapterTaskCustomFieldBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Holds the ITextItemViewModel last passed to setViewModel. It is null until then, and
   * getViewModel returns it unchanged.
   */
  @Bindable
  protected ITextItemViewModel mViewModel;

  protected AdapterTaskCustomFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, AppCompatTextView subtitle, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable ITextItemViewModel viewModel);

  @Nullable
  public ITextItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterTaskCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTaskCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<AdapterTaskCustomFieldBinding>inflateInternal(inflater, R.layout.adapter_task_custom_field, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTaskCustomFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTaskCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the row is neither attached nor given parent layout
    // parameters.
    return ViewDataBinding.<AdapterTaskCustomFieldBinding>inflateInternal(inflater, R.layout.adapter_task_custom_field, null, false, component);
  }

  public static AdapterTaskCustomFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterTaskCustomFieldBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an adapter_task_custom_field layout; the cast relies on the
    // binding found for it being of this type.
    return (AdapterTaskCustomFieldBinding)bind(component, view, R.layout.adapter_task_custom_field);
  }
}
