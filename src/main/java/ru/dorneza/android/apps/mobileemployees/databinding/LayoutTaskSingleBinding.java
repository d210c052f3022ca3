/*
 * Declares the typed handle for the layout_task_single layout. It exposes an arrow image, an icon
 * image and a title text view, along with six bindable values, including a
 * TaskAdapterItemViewModel and a click listener. The inflate overloads and bind all reach
 * ViewDataBinding with this layout id, falling back to DataBindingUtil's default component when
 * none is passed. Setters are abstract, and a subclass pushes each value into the views, while
 * each getter returns the last stored value.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.graphics.drawable.Drawable;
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
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel;

/**
 * Holds the located views and the last value of each bindable property, while the view writes are
 * left to a subclass.
 */
public abstract class LayoutTaskSingleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mTitle;

  @Bindable
  protected boolean mClickable;

  @Bindable
  protected int mVisibility;

  @Bindable
  protected TaskAdapterItemViewModel mViewModel;

  @Bindable
  protected View.OnClickListener mOnClick;

  /**
   * The views arrive already located; arrow and iconView share a type, so only the parameter order
   * decides which image view is which.
   */
  protected LayoutTaskSingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrow, AppCompatImageView iconView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.iconView = iconView;
    this.titleView = titleView;
  }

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

  public abstract void setClickable(boolean clickable);

  public boolean getClickable() {
    return mClickable;
  }

  public abstract void setVisibility(int visibility);

  public int getVisibility() {
    return mVisibility;
  }

  /**
   * Null is accepted; the subclass then installs no long-click listener on the title.
   */
  public abstract void setViewModel(@Nullable TaskAdapterItemViewModel viewModel);

  @Nullable
  public TaskAdapterItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass applies this listener to both the row and the title, together with the clickable
   * flag.
   */
  public abstract void setOnClick(@Nullable View.OnClickListener onClick);

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  /**
   * Inflates under root; with attachToRoot false the returned root view is not added to root,
   * though root still supplies its layout params.
   */
  @NonNull
  public static LayoutTaskSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTaskSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTaskSingleBinding>inflateInternal(inflater, R.layout.layout_task_single, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container.
   */
  @NonNull
  public static LayoutTaskSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTaskSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTaskSingleBinding>inflateInternal(inflater, R.layout.layout_task_single, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static LayoutTaskSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTaskSingleBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTaskSingleBinding)bind(component, view, R.layout.layout_task_single);
  }
}
