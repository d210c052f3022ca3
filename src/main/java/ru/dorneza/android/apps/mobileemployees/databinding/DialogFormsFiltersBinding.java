/*
 * Binds the dialog_forms_filters layout, exposing a RadioGroup and three radio buttons: radioAll,
 * radioSent and radioUnsent. The binding has no bindable variable, so callers read and react to
 * the selection through these fields themselves. The static factories inflate the layout or attach
 * to a view already inflated from it, resolving to the concrete subclass through ViewDataBinding,
 * with DataBindingUtil's default component when none is given.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class DialogFormsFiltersBinding extends ViewDataBinding {
  /**
   * Radio button assigned once in the constructor; the subclass reads it from slot 2 of the
   * bindings array.
   */
  @NonNull
  public final AppCompatRadioButton radioAll;

  /**
   * Group holding the radio buttons, taken from slot 1.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Radio button taken from slot 3.
   */
  @NonNull
  public final AppCompatRadioButton radioSent;

  /**
   * Radio button taken from slot 4.
   */
  @NonNull
  public final AppCompatRadioButton radioUnsent;

  protected DialogFormsFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton radioAll, RadioGroup radioGroup, AppCompatRadioButton radioSent,
      AppCompatRadioButton radioUnsent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioAll = radioAll;
    this.radioGroup = radioGroup;
    this.radioSent = radioSent;
    this.radioUnsent = radioUnsent;
  }

  @NonNull
  public static DialogFormsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only provides layout parameters unless attachToRoot is true, in which case the view is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static DialogFormsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFormsFiltersBinding>inflateInternal(inflater, R.layout.dialog_forms_filters, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFormsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static DialogFormsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and has no parent layout parameters.
    return ViewDataBinding.<DialogFormsFiltersBinding>inflateInternal(inflater, R.layout.dialog_forms_filters, null, false, component);
  }

  @NonNull
  public static DialogFormsFiltersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static DialogFormsFiltersBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_forms_filters; otherwise the cast to this type does not hold.
    return (DialogFormsFiltersBinding)bind(component, view, R.layout.dialog_forms_filters);
  }
}
