/*
 * Declares the binding type for the picture form row layout, holding final references to its
 * title, thumbnail, select and clear buttons, input layout, guideline and inner constraint layout.
 * Static inflate and bind factories create or attach an instance for layout
 * adapter_form_template_item_picture. A concrete subclass supplies setViewModel and the actual
 * view updates.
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
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.PictureItemViewModel;

/**
 * Every view field is assigned once in the constructor and never changes, so holders can keep
 * these references for the life of the row.
 */
public abstract class AdapterFormTemplateItemPictureBinding extends ViewDataBinding {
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
   * Written by the subclass's setViewModel and read back by getViewModel. It may be null.
   */
  @Bindable
  protected PictureItemViewModel mViewModel;

  /**
   * The local field count is passed straight to ViewDataBinding, and the views arrive already
   * located by the subclass.
   */
  protected AdapterFormTemplateItemPictureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button clearButton, Guideline guideline,
      AppCompatImageView imageThumbnail, TextInputLayout inputLayout,
      ConstraintLayout relativeLayout, Button selectButton, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.guideline = guideline;
    this.imageThumbnail = imageThumbnail;
    this.inputLayout = inputLayout;
    this.relativeLayout = relativeLayout;
    this.selectButton = selectButton;
    this.title = title;
  }

  /**
   * Implementations store the view model, mark the binding dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable PictureItemViewModel viewModel);

  @Nullable
  public PictureItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterFormTemplateItemPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set in DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout resource under the given parent, attaching it only when
    // attachToRoot is true.
    return ViewDataBinding.<AdapterFormTemplateItemPictureBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_picture, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFormTemplateItemPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<AdapterFormTemplateItemPictureBinding>inflateInternal(inflater, R.layout.adapter_form_template_item_picture, null, false, component);
  }

  @NonNull
  public static AdapterFormTemplateItemPictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFormTemplateItemPictureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout. The cast assumes the view was inflated from
    // adapter_form_template_item_picture.
    return (AdapterFormTemplateItemPictureBinding)bind(component, view, R.layout.adapter_form_template_item_picture);
  }
}
