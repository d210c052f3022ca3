/*
 * Exposes the fragment_checkins layout: a SwipeRefreshLayout, a RecyclerView and the binding of an
 * included empty-list message layout. Its static factories inflate the layout or attach to an
 * existing view. Each factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_checkins. A subclass passes in the views it has located.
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

public abstract class FragmentCheckinsBinding extends ViewDataBinding {
  /**
   * This is a binding object and not a view, so the message views are reached through that
   * binding.
   */
  @NonNull
  public final ru.dorneza.android.apps.mobileemployees.databinding.LayoutEmptyListMessageBinding emptyListLabel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  /**
   * All three references are final and are set once here.
   */
  protected FragmentCheckinsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ru.dorneza.android.apps.mobileemployees.databinding.LayoutEmptyListMessageBinding emptyListLabel,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyListLabel = emptyListLabel;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Fills in the default binding component and delegates.
   */
  @NonNull
  public static FragmentCheckinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the new view is added to root; when false, root only guides the
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentCheckinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCheckinsBinding>inflateInternal(inflater, R.layout.fragment_checkins, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCheckinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attaching: the caller places the returned root view itself.
   */
  @NonNull
  @Deprecated
  public static FragmentCheckinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCheckinsBinding>inflateInternal(inflater, R.layout.fragment_checkins, null, false, component);
  }

  public static FragmentCheckinsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast needs view to be the root of a fragment_checkins layout.
   */
  @Deprecated
  public static FragmentCheckinsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCheckinsBinding)bind(component, view, R.layout.fragment_checkins);
  }
}
