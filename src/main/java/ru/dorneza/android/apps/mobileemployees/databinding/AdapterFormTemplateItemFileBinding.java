/*
 * Abstract binding for the file form row. It holds final references to the clear and select
 * buttons, a guideline, a thumbnail image, an input layout, a constraint layout and a title, plus
 * the bindable FileItemViewModel. Its static inflate and bind methods route to ViewDataBinding
 * with the file row layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Subclasses must implement setViewModel so that it stores
 * the view model and schedules a rebind.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.FileItemViewModel;

public abstract class AdapterFormTemplateItemFileBinding extends ViewDataBinding {
  @NonNull
  public final Button clearButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView imageThumbnail;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Written only by the subclass setViewModel, and returned as-is by getViewModel; it may be null.
   */
  @Bindable
  protected FileItemViewModel mViewModel;

  protected AdapterFormTemplateItemFileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button clearButton, Guideline guideline,
      AppCompatImageView imageThumbnail, TextInputLayout inputLayout,
      ConstraintLayout relativeLayout, Button selectButton, AppCompatTextView title) {
    // The local field count is passed through to the base class, which uses it to size its
    // observed-field slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.guideline = guideline;
    this.imageThumbnail = imageThumbnail;
    this.inputLayout = inputLayout;
    this.relativeLayout = relativeLayout;
    this.selectButton = selectButton;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable FileItemViewModel viewModel);

  @Nullable
  public FileItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterFormTemplateItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the file row layout into root, attaching it only when attachToRoot
    // is true, and returns the binding for it.
    return ViewDataBinding.<AdapterFormTemplateItemFileBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_file, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFormTemplateItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<AdapterFormTemplateItemFileBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_file, null, false, component);
  }

  public static AdapterFormTemplateItemFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFormTemplateItemFileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the file row layout. bind looks up the binding
    // by that layout id.
    return (AdapterFormTemplateItemFileBinding)bind(component, view, R.layout.adapter_form_template_item_file);
  }
}
