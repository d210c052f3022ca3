/*
 * Declares the typed view holder for the boolean form item layout: a switch, a title text view and
 * a bindable BooleanItemViewModel that a concrete subclass applies to them. All inflate and bind
 * overloads resolve to R.layout.adapter_form_template_item_boolean. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(), and the deprecated ones let the
 * caller supply it.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class AdapterFormTemplateItemBooleanBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat input;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView title;

  /**
   * Stays null until setViewModel runs; getViewModel returns it unchanged.
   */
  @Bindable
  protected ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.BooleanItemViewModel mViewModel;

  protected AdapterFormTemplateItemBooleanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.SwitchCompat input,
      androidx.appcompat.widget.AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.title = title;
  }

  /**
   * Setting the view model through this method, rather than through the field, is what schedules
   * the views to refresh.
   */
  public abstract void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.BooleanItemViewModel viewModel);

  @Nullable
  public ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.BooleanItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterFormTemplateItemBooleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; root and attachToRoot are passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemBooleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFormTemplateItemBooleanBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_boolean, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFormTemplateItemBooleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemBooleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, the same as the three-argument overload called with null and false.
    return ViewDataBinding.<AdapterFormTemplateItemBooleanBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_boolean, null, false, component);
  }

  public static AdapterFormTemplateItemBooleanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFormTemplateItemBooleanBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from R.layout.adapter_form_template_item_boolean can be bound.
    return (AdapterFormTemplateItemBooleanBinding)bind(component, view, R.layout.adapter_form_template_item_boolean);
  }
}
