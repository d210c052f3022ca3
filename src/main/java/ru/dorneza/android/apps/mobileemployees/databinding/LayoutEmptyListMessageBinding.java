/*
 * Defines the typed surface of the empty-list message layout: two text views, plus title, hint and
 * visibility values that callers set through abstract setters and read back through getters. The
 * getters return the protected fields that the concrete subclass's setters write. A value read
 * here is therefore the last one passed to a setter, not what the view currently shows. Static
 * factories inflate or wrap R.layout.layout_empty_list_message and return the subclass chosen for
 * that layout.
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

public abstract class LayoutEmptyListMessageBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView hintView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleView;

  @Bindable
  protected java.lang.String mTitle;

  @Bindable
  protected java.lang.String mHint;

  /**
   * In the subclass, true shows the layout root and false hides it as GONE.
   */
  @Bindable
  protected boolean mVisibility;

  protected LayoutEmptyListMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView hintView,
      androidx.appcompat.widget.AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintView = hintView;
    this.titleView = titleView;
  }

  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  public abstract void setHint(@Nullable java.lang.String hint);

  @Nullable
  public java.lang.String getHint() {
    return mHint;
  }

  public abstract void setVisibility(boolean visibility);

  public boolean getVisibility() {
    return mVisibility;
  }

  @NonNull
  public static LayoutEmptyListMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyListMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params only, unless attachToRoot is true, in which case the inflated
    // view is added to it.
    return ViewDataBinding.<LayoutEmptyListMessageBinding>inflateInternal(inflater, R.layout.layout_empty_list_message, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEmptyListMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyListMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutEmptyListMessageBinding>inflateInternal(inflater, R.layout.layout_empty_list_message, null, false, component);
  }

  public static LayoutEmptyListMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyListMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding over an existing root of this layout; the cast holds because the layout id
    // selects this type's subclass.
    return (LayoutEmptyListMessageBinding)bind(component, view, R.layout.layout_empty_list_message);
  }
}
