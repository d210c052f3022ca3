/*
 * Declares the views of the text item layout of a form template and a bindable TextItemViewModel
 * slot, plus static factories that inflate that layout or attach to an existing view. Each inflate
 * overload reaches inflateInternal with R.layout.adapter_form_template_item_text, and bind casts
 * the base result for that same layout id. The subclass provides setViewModel and the code that
 * writes model values into input, inputLayout and title.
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
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.TextItemViewModel;

public abstract class AdapterFormTemplateItemTextBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel; it stays null until a
   * model is set.
   */
  @Bindable
  protected TextItemViewModel mViewModel;

  /**
   * The subclass finds the three views and passes them in; _localFieldCount is forwarded to the
   * base class.
   */
  protected AdapterFormTemplateItemTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText input, TextInputLayout inputLayout,
      AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.inputLayout = inputLayout;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable TextItemViewModel viewModel);

  @Nullable
  public TextItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterFormTemplateItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, DataBindingUtil's default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFormTemplateItemTextBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_text, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFormTemplateItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // This variant uses no parent and attachToRoot false, so the caller must attach the returned
    // root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFormTemplateItemTextBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_text, null, false, component);
  }

  public static AdapterFormTemplateItemTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFormTemplateItemTextBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a view tree inflated from this layout, because bind looks up
    // bindings by this layout id.
    return (AdapterFormTemplateItemTextBinding)bind(component, view, R.layout.adapter_form_template_item_text);
  }
}
