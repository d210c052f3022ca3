/*
 * Holds final references to the template editor screen's app bar and to its name and template-text
 * input fields with their TextInputLayout wrappers, plus a bindable TextTemplateViewModel. The
 * view model is read through getViewModel, while setViewModel is left abstract for a concrete
 * subclass. Static inflate and bind overloads work on the activity_text_templates_redactor layout.
 * Those without a component argument fetch DataBindingUtil's default component and delegate to the
 * deprecated ones.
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

import com.google.android.material.textfield.TextInputLayout;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.widgets.FixedTextInputEditText;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateViewModel;

public abstract class ActivityTextTemplatesRedactorBinding extends ViewDataBinding {
  @NonNull
  public final View appbarlayout;

  @NonNull
  public final FixedTextInputEditText edtTxtName;

  @NonNull
  public final TextInputLayout edtTxtNameLayout;

  @NonNull
  public final FixedTextInputEditText edtTxtTemplateText;

  @NonNull
  public final TextInputLayout edtTxtTemplateTextLayout;

  @Bindable
  protected TextTemplateViewModel mViewModel;

  /**
   * Stores the located views once; _localFieldCount goes to the superclass, which sizes its table
   * of observed fields from it.
   */
  protected ActivityTextTemplatesRedactorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View appbarlayout, FixedTextInputEditText edtTxtName,
      TextInputLayout edtTxtNameLayout, FixedTextInputEditText edtTxtTemplateText,
      TextInputLayout edtTxtTemplateTextLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarlayout = appbarlayout;
    this.edtTxtName = edtTxtName;
    this.edtTxtNameLayout = edtTxtNameLayout;
    this.edtTxtTemplateText = edtTxtTemplateText;
    this.edtTxtTemplateTextLayout = edtTxtTemplateTextLayout;
  }

  public abstract void setViewModel(@Nullable TextTemplateViewModel viewModel);

  /**
   * Returns mViewModel as it stands, which is null until something assigns it.
   */
  @Nullable
  public TextTemplateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTextTemplatesRedactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTextTemplatesRedactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTextTemplatesRedactorBinding>inflateInternal(inflater, R.layout.activity_text_templates_redactor, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTextTemplatesRedactorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTextTemplatesRedactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTextTemplatesRedactorBinding>inflateInternal(inflater, R.layout.activity_text_templates_redactor, null, false, component);
  }

  /**
   * Wraps an already inflated editor view instead of inflating a new one, and casts the result to
   * this type.
   */
  public static ActivityTextTemplatesRedactorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTextTemplatesRedactorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityTextTemplatesRedactorBinding)bind(component, view, R.layout.activity_text_templates_redactor);
  }
}
