/*
 * Defines the typed surface of a filter row layout: an icon, a title, a switch, and four values
 * (title, icon, checked state and visibility). The values are set through abstract setters and
 * read back through getters from protected fields that the subclass setters write. Getters return
 * the last value stored, not state read from the views, so a user toggling the switch does not
 * change getChecked. Static factories inflate or wrap R.layout.layout_filter_item and return the
 * subclass chosen for that layout.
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

public abstract class LayoutFilterItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView iconView;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat onoff;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleView;

  @Bindable
  protected java.lang.String mTitle;

  @Bindable
  protected android.graphics.drawable.Drawable mIcon;

  /**
   * Drives the switch's checked state one way only, from this field to the view.
   */
  @Bindable
  protected boolean mChecked;

  /**
   * The subclass passes it unchanged to View.setVisibility on the row's root, so it must be
   * View.VISIBLE, View.INVISIBLE or View.GONE.
   */
  @Bindable
  protected int mVisible;

  protected LayoutFilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setVisible(int visible);

  public int getVisible() {
    return mVisible;
  }

  @NonNull
  public static LayoutFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view is added to root only when attachToRoot is true; otherwise root only
    // shapes its layout params.
    return ViewDataBinding.<LayoutFilterItemBinding>inflateInternal(inflater, R.layout.layout_filter_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFilterItemBinding>inflateInternal(inflater, R.layout.layout_filter_item, null, false, component);
  }

  public static LayoutFilterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFilterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing root of this layout; the cast holds because the layout id selects this
    // type's subclass.
    return (LayoutFilterItemBinding)bind(component, view, R.layout.layout_filter_item);
  }
}
