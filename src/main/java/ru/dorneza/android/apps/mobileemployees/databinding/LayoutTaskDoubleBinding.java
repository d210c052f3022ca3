/*
 * Declares the binding for a two-line task row: an icon, a title, a subtitle and an arrow image.
 * It holds seven bindable values, including a TaskAdapterItemViewModel, that the implementing
 * subclass writes through its abstract setters and copies into the views. The static inflate and
 * bind methods tie the binding to the double-line task layout resource.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel;

public abstract class LayoutTaskDoubleBinding extends ViewDataBinding {
  /**
   * The four views are assigned once in the constructor; the arrow is held here although no
   * bindable value is written into it.
   */
  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Protected and bindable so the subclass can store them and report changes; each getter returns
   * the field as the setter stored it.
   */
  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected boolean mClickable;

  @Bindable
  protected View.OnClickListener mOnClick;

  @Bindable
  protected int mVisibility;

  @Bindable
  protected TaskAdapterItemViewModel mViewModel;

  /**
   * The views come already resolved by the subclass, in the order arrow, icon, subtitle, title,
   * which does not follow their slot indexes.
   */
  protected LayoutTaskDoubleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrow, AppCompatImageView iconView, AppCompatTextView subtitleView,
      AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  /**
   * Each setter is abstract so the subclass can also set the dirty bit that selects which views to
   * refresh.
   */
  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setClickable(boolean clickable);

  public boolean getClickable() {
    return mClickable;
  }

  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  public abstract void setVisibility(int visibility);

  public int getVisibility() {
    return mVisibility;
  }

  /**
   * Unlike the other values, the view model is not displayed; it only supplies the long-click
   * handler in the subclass.
   */
  public abstract void setViewModel(@Nullable TaskAdapterItemViewModel viewModel);

  @Nullable
  public TaskAdapterItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component and passes everything on to the overload that takes a
   * component.
   */
  @NonNull
  public static LayoutTaskDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTaskDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the task layout and returns its binding, attaching it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<LayoutTaskDoubleBinding>inflateInternal(inflater, R.layout.layout_task_double, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTaskDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTaskDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.<LayoutTaskDoubleBinding>inflateInternal(inflater, R.layout.layout_task_double, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from the task layout.
   */
  public static LayoutTaskDoubleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTaskDoubleBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTaskDoubleBinding)bind(component, view, R.layout.layout_task_double);
  }
}
