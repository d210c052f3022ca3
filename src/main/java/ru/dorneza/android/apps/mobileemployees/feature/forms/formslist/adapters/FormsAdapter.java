/*
 * Shows form descriptions in a RecyclerView using data binding: the adapter asks the injected
 * factory to build each holder, and each holder pushes its item view model into the bound layout's
 * variable, so the layout's bindings render the row.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.formslist.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractBindableBindingHolder;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.AbstractRecyclerViewAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.forms.formslist.viewmodels.FormsAdapterItemViewModel;

@SuppressWarnings("SameParameterValue")
public class FormsAdapter extends AbstractRecyclerViewAdapter<FormsAdapterItemViewModel, ViewDataBinding, FormsAdapter.BindingHolder> {

    @NonNull
    private final FormsAdapterBindingHolderFactory factory;

    public FormsAdapter(@NonNull final FormsAdapterBindingHolderFactory factory) {
        super();
        this.factory = factory;
    }

    /**
     * The inflater comes from the parent's context and the view type is passed through unchanged,
     * so the factory alone decides which layout a row gets.
     */
    @Override
    public BindingHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return factory.create(getInflater(parent.getContext()), parent, viewType);
    }

    public static class BindingHolder extends AbstractBindableBindingHolder<FormsAdapterItemViewModel, ViewDataBinding> {

        // data binding variable id of the item view model
        private static final int VIEW_MODEL_ID = 15;

        public BindingHolder(final ViewDataBinding viewDataBinding) {
            super(viewDataBinding);
        }

        /**
         * Only the view model variable is set here; any visible update comes from the layout's own
         * binding expressions.
         */
        @Override
        public void onBind(@NonNull final FormsAdapterItemViewModel viewModel) {
            getBinding().setVariable(VIEW_MODEL_ID, viewModel);
        }

    }

}
