/*
 * Supplies the form item list. Each row's view type is the type reported by its item view model,
 * and the injected factory turns that type into an inflated binding holder. The holder then puts
 * the view model into its layout's data binding.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.adapters;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractBindableBindingHolder;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractRecyclerViewAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.AbstractItemViewModel;

public class ItemsAdapter extends AbstractRecyclerViewAdapter<AbstractItemViewModel, ViewDataBinding, ItemsAdapter.BindingHolder> {


	// PUB

	public ItemsAdapter(ItemsAdapterBindingHolderFactory factory) {
		super();
		this.factory = factory;
	}


	@Override
	public BindingHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// i is the view type from getItemViewType, so the factory needs a layout for every type an
		// item view model can report.
		return factory.create(getInflater(viewGroup.getContext()), viewGroup, i);
	}

	@Override
	public int getItemViewType(int position) {
		// The item's own type becomes the view type, so rows of the same item type share and
		// recycle holders.
		return get(position).getType();
	}


	// PRIVATE
	
	private final ItemsAdapterBindingHolderFactory factory;


	// BINDING

	public static class BindingHolder extends AbstractBindableBindingHolder<AbstractItemViewModel, ViewDataBinding> {

		public BindingHolder(ViewDataBinding viewDataBinding) {
			super(viewDataBinding);
		}

		@Override
		public void onBind(AbstractItemViewModel viewModel) {
			// 15 is the generated binding variable id of the item view model
			getBinding().setVariable(15, viewModel);
		}

	}
}
