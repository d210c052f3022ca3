/*
 * Declares the typed handle for the layout_task_person_double layout. It exposes three public
 * views, an image and two text views, plus five bindable values: icon, title, text, clickable and
 * visibility. Callers get an instance through one of the inflate overloads or through bind, and
 * all of them reach ViewDataBinding with this layout id. When no component is given, they use
 * DataBindingUtil's default component. Setters are abstract so a subclass decides how each change
 * reaches the views, while the getters here only return the stored field.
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

/**
 * Holds the located views and the last value of each bindable property, with the view writes left
 * to a subclass.
 */
public abstract class LayoutTaskPersonDoubleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mText;

  @Bindable
  protected boolean mClickable;

  @Bindable
  protected int mVisibility;

  /**
   * The subclass passes the three views already located, and _localFieldCount tells the base class
   * how many observable fields it must track.
   */
  protected LayoutTaskPersonDoubleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, AppCompatTextView subtitle, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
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

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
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
   * Inflates a new layout with root as parent; when attachToRoot is false the returned root view
   * is not added to root, though root still supplies its layout params.
   */
  @NonNull
  public static LayoutTaskPersonDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component in place of the default one used by the shorter overload.
   */
  @NonNull
  @Deprecated
  public static LayoutTaskPersonDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTaskPersonDoubleBinding>inflateInternal(inflater, R.layout.layout_task_person_double, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container.
   */
  @NonNull
  public static LayoutTaskPersonDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTaskPersonDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTaskPersonDoubleBinding>inflateInternal(inflater, R.layout.layout_task_person_double, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static LayoutTaskPersonDoubleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTaskPersonDoubleBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTaskPersonDoubleBinding)bind(component, view, R.layout.layout_task_person_double);
  }
}
