/*
 * Declares the binding type for the select form row layout, with final references to an arrow
 * image, a text input, its input layout and a title. Static inflate and bind factories create or
 * attach a binding for layout adapter_form_template_item_select, and subclasses implement
 * setViewModel to push SelectItemViewModel values into those views.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.SelectItemViewModel;

/**
 * View references are fixed at construction, so they stay valid for as long as the binding
 * instance exists.
 */
public abstract class AdapterFormTemplateItemSelectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Set by implementations of setViewModel and returned by getViewModel. Null until a view model
   * is bound.
   */
  @Bindable
  protected SelectItemViewModel mViewModel;

  /**
   * The views arrive already found in the inflated layout and are stored as given. The field count
   * goes to ViewDataBinding.
   */
  protected AdapterFormTemplateItemSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView arrow, TextInputEditText input,
      TextInputLayout inputLayout, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.input = input;
    this.inputLayout = inputLayout;
    this.title = title;
  }

  /**
   * Implementations are expected to record the view model and schedule a rebind of the views.
   */
  public abstract void setViewModel(@Nullable SelectItemViewModel viewModel);

  @Nullable
  public SelectItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterFormTemplateItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFormTemplateItemSelectBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_select, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFormTemplateItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving the caller to place the root view.
    return ViewDataBinding.<AdapterFormTemplateItemSelectBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_select, null, false, component);
  }

  @NonNull
  public static AdapterFormTemplateItemSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to an existing view. The cast relies on the view coming from
    // adapter_form_template_item_select.
    return (AdapterFormTemplateItemSelectBinding)bind(component, view, R.layout.adapter_form_template_item_select);
  }
}
