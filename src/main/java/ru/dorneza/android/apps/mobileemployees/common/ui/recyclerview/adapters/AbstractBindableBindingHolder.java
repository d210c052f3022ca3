/*
 * Gives each bound item lifecycle callbacks. The item bound before is told it is unbound; then the
 * new item gets onBeforeBind, is stored, is bound through the base class, and gets onAfterBind.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters;

import androidx.databinding.ViewDataBinding;

/**
 * recycler adapters
 */
public abstract class AbstractBindableBindingHolder<E extends AbstractBindableBindingHolder.Listener,
        B extends ViewDataBinding> extends AbstractBindingHolder<E, B> {

    private E boundItem = null;

    public AbstractBindableBindingHolder(B binding) {
        super(binding);
    }

    @Override
    protected void bind(int position, E item) {
        // On the first bind nothing is stored yet, so no unbind call is made. Rebinding the same
        // item calls its onUnBind before its onBeforeBind.
        if (boundItem != null) {
            boundItem.onUnBind();
        }

        item.onBeforeBind();
        boundItem = item;
        super.bind(position, item);
        item.onAfterBind();
    }

    public interface Listener {
        void onBeforeBind();
        void onAfterBind();
        void onUnBind();
    }

}
