/*
 * Holds the item list behind a RecyclerView adapter and binds the item at each position into its
 * holder. None of the list-changing methods calls a notify method, so the adapter is not told
 * about changes made through them.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * recycler adapters
 */
public abstract class AbstractRecyclerViewAdapter<E, B extends ViewDataBinding, H extends AbstractBindingHolder<E, B>>
        extends RecyclerView.Adapter<H> {

    private final ArrayList<E> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(H holder, int position) {
        holder.bind(position, get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public E get(int position) {
        return items.get(position);
    }

    /**
     * Returns the backing list itself, so changes made through it change what the adapter reports.
     */
    public List<E> getAll() {
        return items;
    }

    /**
     * A null item is ignored here and in addFirst. addAll skips only a null collection, so null
     * elements inside a collection are kept.
     */
    public void add(E item) {
        if (item != null) {
            items.add(item);
        }
    }

    public void addFirst(E item) {
        if (item != null) {
            items.add(0, item);
        }
    }

    public void addAll(List<E> collection) {
        if (collection != null) {
            items.addAll(collection);
        }
    }

    /**
     * The list is cleared first, so a null collection leaves the adapter empty.
     */
    public void replaceAll(List<E> collection) {
        clear();
        if (collection != null) {
            items.addAll(collection);
        }
    }

    public void clear() {
        items.clear();
    }

    public void deleteItem(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to size minus 1.
        items.remove(position);
    }

    protected final LayoutInflater getInflater(Context context) {
        return LayoutInflater.from(context);
    }

}
