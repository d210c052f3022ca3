/*
 * Exposes the views of the adapter_tasks_route layout, an arrow image and two text views, together
 * with a RouteItemViewModel variable. Its static factories either inflate that layout or attach to
 * a view that is already inflated. Each factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.adapter_tasks_route. The concrete subclass then fills the
 * view fields and implements setViewModel.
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

public abstract class AdapterTasksRouteBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView arrow;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView subtitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView title;

  /**
   * Holds the current view model, which getViewModel returns and the subclass reads when it
   * rebinds; it stays null until setViewModel is called.
   */
  @Bindable
  protected ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.RouteItemViewModel mViewModel;

  /**
   * The subclass calls this after it has located each view, so the three final view fields are set
   * once and never reassigned.
   */
  protected AdapterTasksRouteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView arrow,
      androidx.appcompat.widget.AppCompatTextView subtitle,
      androidx.appcompat.widget.AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind, so the views
   * change on the next binding pass and not at once.
   */
  public abstract void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.RouteItemViewModel viewModel);

  @Nullable
  public ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.RouteItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterTasksRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the no-parent variant below; when attachToRoot is true
   * the inflated view is added to root.
   */
  @NonNull
  @Deprecated
  public static AdapterTasksRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterTasksRouteBinding>inflateInternal(inflater, R.layout.adapter_tasks_route, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTasksRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must add the returned root
   * view to a container itself.
   */
  @NonNull
  @Deprecated
  public static AdapterTasksRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterTasksRouteBinding>inflateInternal(inflater, R.layout.adapter_tasks_route, null, false, component);
  }

  public static AdapterTasksRouteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind for R.layout.adapter_tasks_route; the cast only holds when
   * the view comes from that layout.
   */
  @Deprecated
  public static AdapterTasksRouteBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterTasksRouteBinding)bind(component, view, R.layout.adapter_tasks_route);
  }
}
