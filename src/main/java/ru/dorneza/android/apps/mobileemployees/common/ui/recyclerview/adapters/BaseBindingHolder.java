/*
 * A RecyclerView holder over a data binding that tracks the item it currently shows and reports
 * each bind to an optional listener. Before a new item is recorded, the old one is passed to
 * onUnbind, which subclasses can override to release it.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * recycler adapters
 */
public abstract class BaseBindingHolder<T extends ViewDataBinding, E> extends RecyclerView.ViewHolder {

    private final Listener<E> listener;
    private final T binding;
    private E boundItem = null;

    public BaseBindingHolder(T binding, Listener<E> listener) {
        super(binding.getRoot());

        this.binding = binding;
        this.listener = listener;
    }

    public void onBind(E item) {
        if (boundItem != null) {
            onUnbind(boundItem);
        }

        boundItem = item;
        if (listener != null) {
            // Anything the listener throws, including errors, is caught and ignored, so the bind
            // still completes with the item already recorded.
            try {
                listener.onBind(item);
            } catch (Throwable e) {
            }
        }
    }

    public void onUnbind(E item) {
        boundItem = null;
    }

    protected T getBinding() {
        return binding;
    }

    public interface Listener<E> {
        void onBind(E item);
    }

}
