/*
 * Declares the typed view fields of R.layout.fragment_messages and the static entry points that
 * create a binding for it. The entry points either inflate the layout or attach to a view that is
 * already inflated. Each inflate overload without a component forwards to the deprecated one,
 * passing DataBindingUtil's default component. The deprecated overloads call
 * ViewDataBinding.inflateInternal with the fixed layout id, and the bind overloads follow the same
 * forwarding pattern. Subclasses supply the views through the protected constructor.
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

public abstract class FragmentMessagesBinding extends ViewDataBinding {
  @NonNull
  public final ru.dorneza.android.apps.mobileemployees.databinding.LayoutEmptyListMessageBinding emptyListLabel;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText message;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout messageInputLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton sendButton;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Stores each view once. The fields are final, so a binding keeps the same view objects for its
   * whole life.
   */
  protected FragmentMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ru.dorneza.android.apps.mobileemployees.databinding.LayoutEmptyListMessageBinding emptyListLabel,
      androidx.appcompat.widget.AppCompatEditText message,
      androidx.constraintlayout.widget.ConstraintLayout messageInputLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.appcompat.widget.AppCompatImageButton sendButton,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyListLabel = emptyListLabel;
    this.message = message;
    this.messageInputLayout = messageInputLayout;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's parent and attach flag through unchanged. Only the component is filled
    // in, taken from DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the result is always a binding of fragment_messages,
    // whichever parent is given.
    return ViewDataBinding.<FragmentMessagesBinding>inflateInternal(inflater, R.layout.fragment_messages, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<FragmentMessagesBinding>inflateInternal(inflater, R.layout.fragment_messages, null, false, component);
  }

  public static FragmentMessagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessagesBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view tree already inflated from fragment_messages. The cast relies on the
    // library returning a binding for that layout id.
    return (FragmentMessagesBinding)bind(component, view, R.layout.fragment_messages);
  }
}
