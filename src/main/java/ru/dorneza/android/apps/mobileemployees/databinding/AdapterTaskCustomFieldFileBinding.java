/*
 * Declares the typed view fields and view-model slot for the adapter_task_custom_field_file row,
 * which holds a FileItemViewModel and shows an icon, an image thumbnail and a title. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout id, and bind ends in the base
 * bind helper. Those calls return the concrete binding that fills the final fields and implements
 * setViewModel.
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
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.FileItemViewModel;

public abstract class AdapterTaskCustomFieldFileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView imageThumbnail;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Holds the FileItemViewModel last passed to setViewModel. It is null before the first call, and
   * getViewModel returns it as it is.
   */
  @Bindable
  protected FileItemViewModel mViewModel;

  protected AdapterTaskCustomFieldFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView icon, AppCompatImageView imageThumbnail,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.imageThumbnail = imageThumbnail;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable FileItemViewModel viewModel);

  @Nullable
  public FileItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterTaskCustomFieldFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTaskCustomFieldFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<AdapterTaskCustomFieldFileBinding>inflateInternal(inflater, R.layout.adapter_task_custom_field_file, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTaskCustomFieldFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTaskCustomFieldFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is not attached and has no parent layout parameters.
    return ViewDataBinding.<AdapterTaskCustomFieldFileBinding>inflateInternal(inflater, R.layout.adapter_task_custom_field_file, null, false, component);
  }

  public static AdapterTaskCustomFieldFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterTaskCustomFieldFileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an adapter_task_custom_field_file layout, because the result is
    // cast to this type.
    return (AdapterTaskCustomFieldFileBinding)bind(component, view, R.layout.adapter_task_custom_field_file);
  }
}
