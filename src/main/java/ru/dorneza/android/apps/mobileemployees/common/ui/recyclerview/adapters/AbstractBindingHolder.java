/*
 * Wraps a data binding's root view as a RecyclerView view holder and keeps the binding so
 * subclasses can fill it in onBind.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * recycler adapter
 */
public abstract class AbstractBindingHolder<E, B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final B mBinding;

    public AbstractBindingHolder(B binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    protected final B getBinding() {
        return mBinding;
    }

    protected void bind(int position, E item) {
        onBind(item);
        // Runs pending binding expressions at once, so the row shows the new item's values now
        // rather than on a later frame.
        mBinding.executePendingBindings();
    }

    public abstract void onBind(E item);

}
