/*
 * Declares the views of the string item layout of a form template and a bindable
 * StringItemViewModel slot, plus static factories that either inflate that layout or attach to an
 * existing view. Each inflate overload ends in inflateInternal with
 * R.layout.adapter_form_template_item_string, and bind casts what the base bind returns for that
 * same layout id. A concrete subclass must supply setViewModel and the work of pushing model
 * values into these views.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.StringItemViewModel;

public abstract class AdapterFormTemplateItemStringBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatImageButton scannerButton;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Written by the subclass's setViewModel and read by getViewModel; it is null until a model is
   * set.
   */
  @Bindable
  protected StringItemViewModel mViewModel;

  /**
   * The subclass finds the four views and passes them in; _localFieldCount goes to the base class
   * unchanged.
   */
  protected AdapterFormTemplateItemStringBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText input, TextInputLayout inputLayout,
      AppCompatImageButton scannerButton, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.inputLayout = inputLayout;
    this.scannerButton = scannerButton;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable StringItemViewModel viewModel);

  @Nullable
  public StringItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterFormTemplateItemStringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, DataBindingUtil's default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemStringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFormTemplateItemStringBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_string, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFormTemplateItemStringBinding inflate(@NonNull LayoutInflater inflater) {
    // This variant passes no parent and attachToRoot false, so the caller must add the returned
    // root view to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemStringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFormTemplateItemStringBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_string, null, false, component);
  }

  public static AdapterFormTemplateItemStringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFormTemplateItemStringBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed in must be the root of a view tree inflated from this layout, because bind
    // looks up bindings by this layout id.
    return (AdapterFormTemplateItemStringBinding)bind(component, view, R.layout.adapter_form_template_item_string);
  }
}
