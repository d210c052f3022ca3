/*
 * Binds the adapter_text_template_chips layout: it holds that layout's single Chip and the item
 * view model, and its static factories either inflate the layout or attach to a view already
 * inflated from it. Each factory ends in a ViewDataBinding call that returns the concrete subclass
 * for this layout. The view model is kept in mViewModel; subclasses fill it through setViewModel,
 * and getViewModel reads it back. Factories without a component argument pass DataBindingUtil's
 * default component.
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

import com.google.android.material.chip.Chip;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateAdapterItemViewModel;

public abstract class AdapterTextTemplateChipsBinding extends ViewDataBinding {
  /**
   * The layout's chip, assigned once in the constructor and never replaced, so it is the same Chip
   * for the life of the binding.
   */
  @NonNull
  public final Chip actionChip;

  /**
   * Last model given to setViewModel; stays null until one is set, and again whenever null is
   * passed.
   */
  @Bindable
  protected TextTemplateAdapterItemViewModel mViewModel;

  protected AdapterTextTemplateChipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Chip actionChip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionChip = actionChip;
  }

  /**
   * Implementations store the model and schedule a rebind, so the chip's text and click handler
   * follow the new model.
   */
  public abstract void setViewModel(@Nullable TextTemplateAdapterItemViewModel viewModel);

  @Nullable
  public TextTemplateAdapterItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterTextTemplateChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static AdapterTextTemplateChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterTextTemplateChipsBinding>inflateInternal(inflater, R.layout.adapter_text_template_chips, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTextTemplateChipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and gets no layout parameters
    // from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static AdapterTextTemplateChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterTextTemplateChipsBinding>inflateInternal(inflater, R.layout.adapter_text_template_chips, null, false, component);
  }

  @NonNull
  public static AdapterTextTemplateChipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static AdapterTextTemplateChipsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated adapter_text_template_chips layout, because the
    // cast relies on the layout id matching this binding class.
    return (AdapterTextTemplateChipsBinding)bind(component, view, R.layout.adapter_text_template_chips);
  }
}
