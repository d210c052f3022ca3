/*
 * Declares the binding type for the number picker dialog layout, holding its NumberPicker view and
 * the factories that build the binding. Each inflate overload ends in inflateInternal with
 * R.layout.dialog_number_picker. Each bind overload casts the binding found for an existing view.
 * The overloads without a component argument pass DataBindingUtil's default component.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class DialogNumberPickerBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the mapped view array.
   */
  @NonNull
  public final NumberPicker picker;

  protected DialogNumberPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NumberPicker picker) {
    super(_bindingComponent, _root, _localFieldCount);
    // The picker reference is kept as given, so callers reach the same NumberPicker instance that
    // sits in the inflated tree.
    this.picker = picker;
  }

  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: with attachToRoot true the inflated view
    // is added to root.
    return ViewDataBinding.<DialogNumberPickerBinding>inflateInternal(inflater, R.layout.dialog_number_picker, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is not attached and its layout params are not resolved
    // against a container.
    return ViewDataBinding.<DialogNumberPickerBinding>inflateInternal(inflater, R.layout.dialog_number_picker, null, false, component);
  }

  public static DialogNumberPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNumberPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_number_picker.
    return (DialogNumberPickerBinding)bind(component, view, R.layout.dialog_number_picker);
  }
}
