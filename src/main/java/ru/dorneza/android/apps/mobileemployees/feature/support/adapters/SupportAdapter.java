/*
 * RecyclerView adapter that keeps an in-memory list of file row view models and binds each one to
 * a row inflated from adapter_support through data binding. Callers fill the list with addItem and
 * empty it with clear. Neither method calls a notify method, so the RecyclerView shows the changes
 * only after the caller notifies the adapter.
 */
package ru.dorneza.android.apps.mobileemployees.feature.support.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.BaseBindingHolder;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterSupportBinding;
import ru.dorneza.android.apps.mobileemployees.feature.support.viewmodels.SupportAdapterItemViewModel;

public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.BindingHolder> {

    // fields

    private final LayoutInflater mInflater;
    /**
     * List order is display order, and the adapter position indexes this list directly.
     */
    private final ArrayList<SupportAdapterItemViewModel> mItems;

    // constructors

    public SupportAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
    }

    // adapter

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        AdapterSupportBinding binding = DataBindingUtil.inflate(mInflater, R.layout.adapter_support, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        // Every row uses the same holder type, so viewType is ignored and only the position picks
        // the item.
        holder.onBind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    // getters / setters

    public SupportAdapterItemViewModel getItem(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to size minus 1.
        return mItems.get(position);
    }

    /**
     * Returns the same instance it was given, so the caller can build and keep the item in one
     * expression.
     */
    public SupportAdapterItemViewModel addItem(SupportAdapterItemViewModel item) {
        mItems.add(item);
        return item;
    }

    public void clear() {
        mItems.clear();
    }

    // adapter holder

    static class BindingHolder extends BaseBindingHolder<AdapterSupportBinding, SupportAdapterItemViewModel> {

        // constructors

        BindingHolder(AdapterSupportBinding binding) {
            super(binding, null);
        }

        // binder

        @Override
        public void onBind(SupportAdapterItemViewModel vm) {
            super.onBind(vm);
            // executePendingBindings applies the new view model now, so a recycled row does not
            // show the previous item's values for a frame.
            getBinding().setViewModel(vm);
            getBinding().executePendingBindings();
        }
    }
}
