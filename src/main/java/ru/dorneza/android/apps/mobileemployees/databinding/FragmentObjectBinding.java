/*
 * Exposes the nine views of R.layout.fragment_object: the title, address, distance and description
 * texts, a map view, an attachments list, an attach button, a check-in button and the
 * swipe-refresh container. It also provides the static ways to obtain a binding. The inflate
 * overloads differ in whether they take a parent and attach flag. Those without a component
 * forward to the deprecated ones with DataBindingUtil's default component, and these inflate
 * through ViewDataBinding.inflateInternal. bind works the same way for a view that is already
 * inflated.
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

public abstract class FragmentObjectBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView address;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton attachButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView attachments;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton checkinButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView description;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView distance;

  @NonNull
  public final org.osmdroid.views.MapView mapView;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView title;

  /**
   * The subclass decides which mapped view fills each parameter. This constructor only stores them
   * in the final public fields.
   */
  protected FragmentObjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView address,
      androidx.appcompat.widget.AppCompatImageButton attachButton,
      androidx.recyclerview.widget.RecyclerView attachments,
      androidx.appcompat.widget.AppCompatButton checkinButton,
      androidx.appcompat.widget.AppCompatTextView description,
      androidx.appcompat.widget.AppCompatTextView distance,
      org.osmdroid.views.MapView mapView,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout,
      androidx.appcompat.widget.AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.attachButton = attachButton;
    this.attachments = attachments;
    this.checkinButton = checkinButton;
    this.description = description;
    this.distance = distance;
    this.mapView = mapView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
  }

  @NonNull
  public static FragmentObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters, as with LayoutInflater.
    return ViewDataBinding.<FragmentObjectBinding>inflateInternal(inflater, R.layout.fragment_object, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root has no layout parameters from a container
    // until it is added to one.
    return ViewDataBinding.<FragmentObjectBinding>inflateInternal(inflater, R.layout.fragment_object, null, false, component);
  }

  public static FragmentObjectBinding bind(@NonNull View view) {
    // Uses the default component. The view must come from the fragment_object layout for the cast
    // to fit.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentObjectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is required because the library call returns a general binding type for the given
    // layout id.
    return (FragmentObjectBinding)bind(component, view, R.layout.fragment_object);
  }
}
