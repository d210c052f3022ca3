/*
 * Abstract binding for the integer form row. It holds final references to the edit field, its
 * TextInputLayout and the title, plus the bindable IntegerItemViewModel. Its static inflate and
 * bind methods all go through ViewDataBinding with the integer row layout id. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(). Subclasses must implement
 * setViewModel to store the view model and refresh the views.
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
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.IntegerItemViewModel;

public abstract class AdapterFormTemplateItemIntegerBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Stored by the subclass setViewModel and returned unchanged by getViewModel; it is null until
   * set.
   */
  @Bindable
  protected IntegerItemViewModel mViewModel;

  protected AdapterFormTemplateItemIntegerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText input, TextInputLayout inputLayout,
      AppCompatTextView title) {
    // The view references are assigned after super, from views that the subclass has already
    // mapped.
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.inputLayout = inputLayout;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable IntegerItemViewModel viewModel);

  @Nullable
  public IntegerItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterFormTemplateItemIntegerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload that takes a component, passing the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemIntegerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the integer row layout into root, attaches it only if attachToRoot is true, and
    // returns its binding.
    return ViewDataBinding.<AdapterFormTemplateItemIntegerBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_integer, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFormTemplateItemIntegerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemIntegerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root view is not attached to anything.
    return ViewDataBinding.<AdapterFormTemplateItemIntegerBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_integer, null, false, component);
  }

  public static AdapterFormTemplateItemIntegerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFormTemplateItemIntegerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from the integer row layout, whose id is passed to
    // bind.
    return (AdapterFormTemplateItemIntegerBinding)bind(component, view, R.layout.adapter_form_template_item_integer);
  }
}
