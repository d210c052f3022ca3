/*
 * Declares the typed view fields and view-model slot for the adapter_task_custom_field_boolean
 * row, which shows an ITextItemViewModel with an icon, a title and a subtitle. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout's id, and bind ends in the
 * base bind helper. The concrete binding returned from those calls fills the final fields and
 * implements setViewModel.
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

public abstract class AdapterTaskCustomFieldBooleanBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The ITextItemViewModel last given to setViewModel. It stays null until the first call, and
   * getViewModel returns it unchanged.
   */
  @Bindable
  protected ITextItemViewModel mViewModel;

  protected AdapterTaskCustomFieldBooleanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView icon, AppCompatTextView subtitle,
      AppCompatTextView title) {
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
  public static AdapterTaskCustomFieldBooleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTaskCustomFieldBooleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<AdapterTaskCustomFieldBooleanBinding>inflateInternal(inflater, R.layout.adapter_task_custom_field_boolean, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTaskCustomFieldBooleanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the row comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTaskCustomFieldBooleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the row gets no parent layout parameters.
    return ViewDataBinding.<AdapterTaskCustomFieldBooleanBinding>inflateInternal(inflater, R.layout.adapter_task_custom_field_boolean, null, false, component);
  }

  public static AdapterTaskCustomFieldBooleanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterTaskCustomFieldBooleanBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an adapter_task_custom_field_boolean layout, or the cast of the
    // found binding fails.
    return (AdapterTaskCustomFieldBooleanBinding)bind(component, view, R.layout.adapter_task_custom_field_boolean);
  }
}
