/*
 * Declares the views and bindable values of a filter row with an icon, a switch and a title, and
 * the factories that inflate or bind that layout. Subclasses implement the three setters, while
 * the getters return the last stored field. Each short inflate or bind overload passes the default
 * binding component to its longer form, which hands the layout resource to ViewDataBinding.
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

public abstract class LayoutFilterItemWithTintBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView iconView;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat onoff;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleView;

  /**
   * mTitle, mIcon and mChecked are written by the subclass setters, and the getters read them. A
   * getter returns the last value set, which the views show only after the next binding pass.
   */
  @Bindable
  protected java.lang.String mTitle;

  @Bindable
  protected android.graphics.drawable.Drawable mIcon;

  @Bindable
  protected boolean mChecked;

  protected LayoutFilterItemWithTintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView iconView,
      androidx.appcompat.widget.SwitchCompat onoff,
      androidx.appcompat.widget.AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.onoff = onoff;
    this.titleView = titleView;
  }

  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  public abstract void setIcon(@Nullable android.graphics.drawable.Drawable icon);

  @Nullable
  public android.graphics.drawable.Drawable getIcon() {
    return mIcon;
  }

  public abstract void setChecked(boolean checked);

  public boolean getChecked() {
    return mChecked;
  }

  @NonNull
  public static LayoutFilterItemWithTintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated row is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFilterItemWithTintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFilterItemWithTintBinding>inflateInternal(inflater, R.layout.layout_filter_item_with_tint, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFilterItemWithTintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFilterItemWithTintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated without parent layout parameters and stays
    // detached.
    return ViewDataBinding.<LayoutFilterItemWithTintBinding>inflateInternal(inflater, R.layout.layout_filter_item_with_tint, null, false, component);
  }

  public static LayoutFilterItemWithTintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFilterItemWithTintBinding bind(@NonNull View view, @Nullable Object component) {
    // bind maps the children of a view already inflated from layout_filter_item_with_tint instead
    // of inflating new ones.
    return (LayoutFilterItemWithTintBinding)bind(component, view, R.layout.layout_filter_item_with_tint);
  }
}
