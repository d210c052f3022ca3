/*
 * Offers the ways to obtain an incoming message binding: the inflate overloads build the
 * adapter_messages_in layout and return its binding, and bind wraps a view already inflated from
 * it. Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). All of
 * them rely on the layout id to pick the concrete subclass, which receives the located views
 * through the constructor and implements setViewModel.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.messages.ui.viewmodels.MessagesAdapterItemViewModel;

/**
 * Binding for the adapter_messages_in layout; the three public fields are the views that
 * have ids in that layout, and the view model is the only variable.
 */
public abstract class AdapterMessagesInBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout balloonLayout;

  @NonNull
  public final FrameLayout messageLayout;

  @NonNull
  public final ProgressBar syncWaitProgress;

  /**
   * Holds the last model given to setViewModel; it is null until then, and getViewModel returns it
   * as is.
   */
  @Bindable
  protected MessagesAdapterItemViewModel mViewModel;

  /**
   * Only stores the views the subclass has already found; it does no lookup of its own.
   */
  protected AdapterMessagesInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout balloonLayout, FrameLayout messageLayout, ProgressBar syncWaitProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balloonLayout = balloonLayout;
    this.messageLayout = messageLayout;
    this.syncWaitProgress = syncWaitProgress;
  }

  public abstract void setViewModel(@Nullable MessagesAdapterItemViewModel viewModel);

  @Nullable
  public MessagesAdapterItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterMessagesInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterMessagesInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root supplies layout parameters and, if attachToRoot is true, also becomes the new view's
    // parent.
    return ViewDataBinding.<AdapterMessagesInBinding>inflateInternal(inflater, R.layout.adapter_messages_in, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AdapterMessagesInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterMessagesInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false the view comes back detached and without parent
    // layout parameters.
    return ViewDataBinding.<AdapterMessagesInBinding>inflateInternal(inflater, R.layout.adapter_messages_in, null, false, bindingComponent);
  }

  @NonNull
  public static AdapterMessagesInBinding bind(@NonNull View view) {
    // Uses the app-wide default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterMessagesInBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of an adapter_messages_in layout, since the layout id is
    // what selects this binding class.
    return (AdapterMessagesInBinding)bind(bindingComponent, view, R.layout.adapter_messages_in);
  }
}
