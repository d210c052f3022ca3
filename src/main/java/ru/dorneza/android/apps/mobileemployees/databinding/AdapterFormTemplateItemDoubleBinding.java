/*
 * Offers the static entry points that build this binding from the
 * adapter_form_template_item_double layout and keeps the item's DoubleItemViewModel. Every inflate
 * overload ends in ViewDataBinding.inflateInternal, and every bind overload ends in the library's
 * bind with that layout id, which selects the concrete subclass. The overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent().
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.DoubleItemViewModel;

/**
 * Abstract binding for the decimal number form item: an input field inside a text input layout plus a
 * title.
 */
public abstract class AdapterFormTemplateItemDoubleBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Written by the concrete subclass in setViewModel and read back by getViewModel; null until a
   * model is set.
   */
  @Bindable
  protected DoubleItemViewModel mViewModel;

  /**
   * The subclass locates the views in the inflated layout and hands them in; _localFieldCount is
   * the number of observable fields it tracks.
   */
  protected AdapterFormTemplateItemDoubleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText input, TextInputLayout inputLayout,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.inputLayout = inputLayout;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable DoubleItemViewModel viewModel);

  @Nullable
  public DoubleItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterFormTemplateItemDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; attachToRoot decides whether the new view is also added to
    // it.
    return ViewDataBinding.<AdapterFormTemplateItemDoubleBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_double, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFormTemplateItemDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the view detached and without parent layout
    // parameters.
    return ViewDataBinding.<AdapterFormTemplateItemDoubleBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_double, null, false, component);
  }

  public static AdapterFormTemplateItemDoubleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFormTemplateItemDoubleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only valid for a view inflated from adapter_form_template_item_double; other layouts fail
    // the cast or the lookup.
    return (AdapterFormTemplateItemDoubleBinding)bind(component, view, R.layout.adapter_form_template_item_double);
  }
}
