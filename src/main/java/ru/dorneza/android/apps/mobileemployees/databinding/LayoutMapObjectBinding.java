/*
 * Declares the binding for a map object layout: three text views plus six bindable values, namely
 * title, address, distance, a clickable flag, a click listener and an int visibility, for the
 * layout's expressions to read. Setters are abstract and left to a subclass, while each getter
 * returns the stored protected field, so what a getter shows depends on the subclass writing that
 * field. Static inflate and bind overloads work as in the other bindings, forwarding to the
 * deprecated ones with the default component.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class LayoutMapObjectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView distanceView;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView titleView;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mAddress;

  @Bindable
  protected String mDistance;

  /**
   * Defaults to false until setClickable is called.
   */
  @Bindable
  protected boolean mClickable;

  @Bindable
  protected View.OnClickListener mOnClick;

  /**
   * Defaults to 0 until setVisibility is called.
   */
  @Bindable
  protected int mVisibility;

  /**
   * Only views are set here; the bindable fields start at their Java defaults.
   */
  protected LayoutMapObjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView distanceView, AppCompatTextView subtitle, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distanceView = distanceView;
    this.subtitle = subtitle;
    this.titleView = titleView;
  }

  /**
   * A subclass decides how the value reaches the views; getTitle reads mTitle directly.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setAddress(@Nullable String address);

  @Nullable
  public String getAddress() {
    return mAddress;
  }

  public abstract void setDistance(@Nullable String distance);

  @Nullable
  public String getDistance() {
    return mDistance;
  }

  public abstract void setClickable(boolean clickable);

  /**
   * Returns the stored flag, not the clickable state of any view.
   */
  public boolean getClickable() {
    return mClickable;
  }

  public abstract void setOnClick(@Nullable android.view.View.OnClickListener onClick);

  @Nullable
  public android.view.View.OnClickListener getOnClick() {
    return mOnClick;
  }

  public abstract void setVisibility(int visibility);

  /**
   * Returns the stored int, not the visibility of the root view.
   */
  public int getVisibility() {
    return mVisibility;
  }

  public static LayoutMapObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root with attachToRoot false yields a detached view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMapObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_map_object and returns the binding for its root, cast to this type.
    return ViewDataBinding.<LayoutMapObjectBinding>inflateInternal(inflater, R.layout.layout_map_object, root, attachToRoot, component);
  }

  public static LayoutMapObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMapObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is not attached and receives no parent layout
    // params.
    return ViewDataBinding.<LayoutMapObjectBinding>inflateInternal(inflater, R.layout.layout_map_object, null, false, component);
  }

  public static LayoutMapObjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMapObjectBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout on the given view and casts it to this type.
    return (LayoutMapObjectBinding)bind(component, view, R.layout.layout_map_object);
  }
}
