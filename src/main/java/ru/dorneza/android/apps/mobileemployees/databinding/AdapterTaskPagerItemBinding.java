/*
 * Holds typed references to the views of the adapter_task_pager_item layout, including three
 * nested bindings for included layouts, plus the TaskAdapterItemViewModel they show. A concrete
 * subclass implements setViewModel and does the actual binding. The static inflate and bind
 * methods create an instance either by inflating the layout or by wrapping a view that already
 * exists; the overloads without a component pass DataBindingUtil's default one.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.dorneza.android.apps.mobileemployees.common.ui.swiperefreshlayout.BetterSwipeRefreshLayout;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel;

public abstract class AdapterTaskPagerItemBinding extends ViewDataBinding {
	@NonNull
	public final RecyclerView attachmentsList;
	/**
	 * clientPhone and managerPhone both use the LayoutTaskSingleBinding type, so each is a
	 * separate binding of the same included layout.
	 */
	@NonNull
	public final LayoutTaskSingleBinding clientPhone;
	@NonNull
	public final RecyclerView customFieldsList;
	@NonNull
	public final AppCompatTextView description;
	@NonNull
	public final LayoutTaskHeaderBinding header;
	@NonNull
	public final LayoutTaskSingleBinding managerPhone;
	@NonNull
	public final NestedScrollView nestedScrollView;
	@NonNull
	public final BetterSwipeRefreshLayout swipeRefreshLayout;
	@NonNull
	public final AppCompatTextView tvDescriptionExpandCollapse;
	/**
	 * Written by the subclass's setViewModel and read back by getViewModel; stays null until a
	 * view model is set.
	 */
	@Bindable
	protected TaskAdapterItemViewModel mViewModel;

	/**
	 * Each view reference is assigned once here and never changes for the life of the binding.
	 */
	protected AdapterTaskPagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
			, RecyclerView attachmentsList
			, LayoutTaskSingleBinding clientPhone
			, RecyclerView customFieldsList
			, AppCompatTextView description
			, LayoutTaskHeaderBinding header
			, LayoutTaskSingleBinding managerPhone
			, NestedScrollView nestedScrollView
			, BetterSwipeRefreshLayout swipeRefreshLayout
			, AppCompatTextView tvDescriptionExpandCollapse
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.attachmentsList = attachmentsList;
		this.clientPhone = clientPhone;
		this.customFieldsList = customFieldsList;
		this.description = description;
		this.header = header;
		this.managerPhone = managerPhone;
		this.nestedScrollView = nestedScrollView;
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.tvDescriptionExpandCollapse = tvDescriptionExpandCollapse;
	}

	public abstract void setViewModel(@Nullable TaskAdapterItemViewModel viewModel);

	@Nullable
	public TaskAdapterItemViewModel getViewModel() {
		return mViewModel;
	}

	@NonNull
	public static AdapterTaskPagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static AdapterTaskPagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// The parent is used for the root's layout params; attachToRoot decides whether the
		// inflated view is also added to it.
		return ViewDataBinding.<AdapterTaskPagerItemBinding>inflateInternal(inflater, ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_pager_item, root, attachToRoot, component);
	}

	@NonNull
	public static AdapterTaskPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static AdapterTaskPagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// Inflates with no parent and without attaching, so the root gets no layout params from a
		// container.
		return ViewDataBinding.<AdapterTaskPagerItemBinding>inflateInternal(inflater, ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_pager_item, null, false, component);
	}

	public static AdapterTaskPagerItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static AdapterTaskPagerItemBinding bind(@NonNull View view, @Nullable Object component) {
		// Wraps a view already inflated from adapter_task_pager_item and casts the result to this
		// type.
		return (AdapterTaskPagerItemBinding)bind(component, view, ru.dorneza.android.apps.mobileemployees.R.layout.adapter_task_pager_item);
	}
}
