/*
 * Binds the adapter_text_templates row layout: it exposes the drag icon and the template name view
 * and holds the item view model. The static factories inflate that layout or attach to a view
 * already inflated from it, and each resolves through ViewDataBinding to the concrete subclass.
 * The model lives in mViewModel; subclasses set it in setViewModel, and getViewModel returns it.
 * Overloads without a component argument use DataBindingUtil's default component.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateAdapterItemViewModel;

public abstract class AdapterTextTemplatesBinding extends ViewDataBinding {
  /**
   * Image view from the row, assigned once in the constructor; nothing in this class binds a value
   * to it.
   */
  @NonNull
  public final AppCompatImageView dragIcon;

  /**
   * Text view that receives the model's name when bindings run in the subclass.
   */
  @NonNull
  public final TextView templateName;

  /**
   * Current item model; null until setViewModel is called with a non-null value.
   */
  @Bindable
  protected TextTemplateAdapterItemViewModel mViewModel;

  protected AdapterTextTemplatesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView dragIcon, TextView templateName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragIcon = dragIcon;
    this.templateName = templateName;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so the name and the row's
   * click handler follow it.
   */
  public abstract void setViewModel(@Nullable TextTemplateAdapterItemViewModel viewModel);

  @Nullable
  public TextTemplateAdapterItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterTextTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the row is
    // added to root as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static AdapterTextTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterTextTemplatesBinding>inflateInternal(inflater, R.layout.adapter_text_templates, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTextTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static AdapterTextTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterTextTemplatesBinding>inflateInternal(inflater, R.layout.adapter_text_templates, null, false, component);
  }

  @NonNull
  public static AdapterTextTemplatesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static AdapterTextTemplatesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from adapter_text_templates, since the layout id
    // selects the binding class.
    return (AdapterTextTemplatesBinding)bind(component, view, R.layout.adapter_text_templates);
  }
}
