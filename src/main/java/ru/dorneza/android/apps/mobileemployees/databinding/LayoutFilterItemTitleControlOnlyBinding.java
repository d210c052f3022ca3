/*
 * Defines the typed surface of a filter row with a master switch and a title. The title and
 * checked values go in through abstract setters and come back from protected fields via getters.
 * Because the getters read those fields rather than the views, getChecked reflects the last value
 * set, not a toggle the user made on masterOnOff. Static factories inflate or wrap
 * R.layout.layout_filter_item_title_control_only and return the subclass chosen for that layout.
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

public abstract class LayoutFilterItemTitleControlOnlyBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat masterOnOff;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleView;

  @Bindable
  protected java.lang.String mTitle;

  /**
   * Set on masterOnOff by the subclass; nothing here reads it back from the switch.
   */
  @Bindable
  protected boolean mChecked;

  protected LayoutFilterItemTitleControlOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.SwitchCompat masterOnOff,
      androidx.appcompat.widget.AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.masterOnOff = masterOnOff;
    this.titleView = titleView;
  }

  /**
   * Abstract so the subclass can mark the title dirty and schedule a rebind when it stores the
   * value.
   */
  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  public abstract void setChecked(boolean checked);

  public boolean getChecked() {
    return mChecked;
  }

  @NonNull
  public static LayoutFilterItemTitleControlOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFilterItemTitleControlOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFilterItemTitleControlOnlyBinding>inflateInternal(inflater, R.layout.layout_filter_item_title_control_only, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFilterItemTitleControlOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFilterItemTitleControlOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached; the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<LayoutFilterItemTitleControlOnlyBinding>inflateInternal(inflater, R.layout.layout_filter_item_title_control_only, null, false, component);
  }

  public static LayoutFilterItemTitleControlOnlyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFilterItemTitleControlOnlyBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing root of this layout; the cast is valid because the layout id selects this
    // type's subclass.
    return (LayoutFilterItemTitleControlOnlyBinding)bind(component, view, R.layout.layout_filter_item_title_control_only);
  }
}
