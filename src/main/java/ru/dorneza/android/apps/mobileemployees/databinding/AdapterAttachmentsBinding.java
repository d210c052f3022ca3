/*
 * Declares the typed view holder for the attachments row layout. It keeps final references to the
 * delete button, the download status image, the preview image and the progress bar, plus a
 * bindable AttachmentViewModel that a concrete subclass writes into those views. Every static
 * inflate and bind overload ends in inflateInternal or bind with R.layout.adapter_attachments. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent(). A caller gets
 * an instance from one of these factories and then calls setViewModel; the subclass decides when
 * the views are refreshed.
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

public abstract class AdapterAttachmentsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton deleteButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView downloadStatus;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView image;

  @NonNull
  public final android.widget.ProgressBar progressbar;

  /**
   * Stays null until setViewModel is called, and getViewModel returns it as it is, so callers must
   * handle null.
   */
  @Bindable
  protected ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel mViewModel;

  protected AdapterAttachmentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageButton deleteButton,
      androidx.appcompat.widget.AppCompatImageView downloadStatus,
      androidx.appcompat.widget.AppCompatImageView image,
      android.widget.ProgressBar progressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.downloadStatus = downloadStatus;
    this.image = image;
    this.progressbar = progressbar;
  }

  /**
   * The concrete subclass implements this and also records the change and schedules a rebind;
   * assigning mViewModel directly would skip both.
   */
  public abstract void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel viewModel);

  @Nullable
  public ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterAttachmentsBinding>inflateInternal(inflater, R.layout.adapter_attachments, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the three-argument form with a null parent and attachToRoot false, so the row
    // is neither added to nor measured against any parent.
    return ViewDataBinding.<AdapterAttachmentsBinding>inflateInternal(inflater, R.layout.adapter_attachments, null, false, component);
  }

  public static AdapterAttachmentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterAttachmentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.adapter_attachments for the lookup to yield this binding
    // type.
    return (AdapterAttachmentsBinding)bind(component, view, R.layout.adapter_attachments);
  }
}
