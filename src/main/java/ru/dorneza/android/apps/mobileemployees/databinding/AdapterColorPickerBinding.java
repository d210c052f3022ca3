/*
 * Declares the typed view holder for the color picker item layout: one icon image view and a
 * bindable Drawable that a concrete subclass applies to it. The inflate and bind overloads all
 * resolve to R.layout.adapter_color_picker. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class AdapterColorPickerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icon;

  /**
   * Stays null until setDrawable is called; getDrawable returns the stored value and does not read
   * it back from the icon.
   */
  @Bindable
  protected android.graphics.drawable.Drawable mDrawable;

  protected AdapterColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  /**
   * The subclass implements this and stores the drawable, marks it dirty and schedules a rebind,
   * which a direct field write would not do.
   */
  public abstract void setDrawable(@Nullable android.graphics.drawable.Drawable drawable);

  @Nullable
  public android.graphics.drawable.Drawable getDrawable() {
    return mDrawable;
  }

  @NonNull
  public static AdapterColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterColorPickerBinding>inflateInternal(inflater, R.layout.adapter_color_picker, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, like the three-argument form called with null
    // and false.
    return ViewDataBinding.<AdapterColorPickerBinding>inflateInternal(inflater, R.layout.adapter_color_picker, null, false, component);
  }

  public static AdapterColorPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterColorPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from R.layout.adapter_color_picker.
    return (AdapterColorPickerBinding)bind(component, view, R.layout.adapter_color_picker);
  }
}
