/*
 * Exposes the marker filter layout's title view and recycler view, with factories that inflate
 * layout_filter_select_markers or bind an already inflated view. It declares no bindable
 * variables, so callers fill both views themselves.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public abstract class LayoutFilterSelectMarkersBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleView;

  protected LayoutFilterSelectMarkersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.appcompat.widget.AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @NonNull
  public static LayoutFilterSelectMarkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFilterSelectMarkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot has no effect and the tree stays detached. With a root and
    // false, the root only supplies layout parameters.
    return ViewDataBinding.<LayoutFilterSelectMarkersBinding>inflateInternal(inflater, R.layout.layout_filter_select_markers, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFilterSelectMarkersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFilterSelectMarkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFilterSelectMarkersBinding>inflateInternal(inflater, R.layout.layout_filter_select_markers, null, false, component);
  }

  /**
   * The view must be the root of this layout so that both children can be found by their ids.
   */
  public static LayoutFilterSelectMarkersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFilterSelectMarkersBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutFilterSelectMarkersBinding)bind(component, view, R.layout.layout_filter_select_markers);
  }
}
