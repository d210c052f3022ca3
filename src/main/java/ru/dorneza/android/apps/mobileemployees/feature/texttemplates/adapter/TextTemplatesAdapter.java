/*
 * Shows text templates in a RecyclerView and lets the user reorder them by dragging. Each row is
 * bound to an item view model through data binding. Pressing a row's drag icon asks the registered
 * OnStartDragListener to start a drag. Each resulting move swaps two list entries and rewrites
 * their sort weights, so the new order survives once those weights are stored.
 */
package ru.dorneza.android.apps.mobileemployees.feature.texttemplates.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.adapters.BaseBindingHolder;
import ru.dorneza.android.apps.mobileemployees.databinding.AdapterTextTemplatesBinding;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateAdapterItemViewModel;

public class TextTemplatesAdapter extends RecyclerView.Adapter<TextTemplatesAdapter.TextTemplateViewHolder> {

    private static final int LAYOUT = R.layout.adapter_text_templates;

    /**
     * The backing list that every adapter method shares; the positions RecyclerView passes in
     * index straight into it.
     */
    List<TextTemplateAdapterItemViewModel> items = new ArrayList<>();

    /**
     * Must be set through setOnStartDragListener before the user presses a drag icon, because the
     * touch handler calls it without a null check.
     */
    OnStartDragListener onStartDragListener;

    @Override
    public TextTemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterTextTemplatesBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LAYOUT, parent, false);
        return new TextTemplateViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TextTemplateViewHolder holder, int position) {
        holder.onBind(getItem(position));

        // Each bind replaces the previous touch listener, so a recycled holder always drags the
        // row it currently shows.
        holder.binding.dragIcon.setOnTouchListener((view, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                onStartDragListener.onStartDrag(holder);
            }
            // Returning false leaves the event unconsumed, so other touch handling on the icon
            // still runs.
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public TextTemplateAdapterItemViewModel getItem(int position) {
        return items.get(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one each move up a position, so they are rebound from the removed
        // position onward to show their new positions.
        notifyItemRangeChanged(position, items.size());
    }

    public void onItemMove(int fromPosition, int toPosition) {
        // The swap must come before setWeight, which reads the neighbour that now sits next to the
        // target position.
        Collections.swap(items, fromPosition, toPosition);

        setWeight(fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);
    }

    public List<TextTemplateAdapterItemViewModel> getItems() {
        // Returns the live backing list, not a copy, so a caller's changes alter the adapter's
        // data without any notify call.
        return items;
    }

    // Gives the moved item its neighbour's sort weight and raises the weights of the items above it.
    private void setWeight(int fromPosition, int toPosition) {
        // Downward example with weights A5, B4, C3, moving B from 1 to 2: the swap gives A, C, B.
        // B takes C's weight 3, then C rises to 4 and A to 6, so the result A6, C4, B3 is
        // descending again.
        if (toPosition > fromPosition) {
            items.get(toPosition).getData().setTemplateSortWeight(items.get(toPosition - 1).getData().getTemplateSortWeight());

            for (int i = toPosition - 1; i >= 0; i--) {
                items.get(i).getData().setTemplateSortWeight(items.get(i).getData().getTemplateSortWeight() + 1);
            }
        } else {
            // Upward example with A5, B4, C3, moving C from 2 to 1: the swap gives A, C, B. C
            // takes B's weight 4, then the loop includes C itself, so C becomes 5 and A 6, giving
            // A6, C5, B4.
            items.get(toPosition).getData().setTemplateSortWeight(items.get(toPosition + 1).getData().getTemplateSortWeight());

            for (int i = toPosition; i >= 0; i--) {
                items.get(i).getData().setTemplateSortWeight(items.get(i).getData().getTemplateSortWeight() + 1);
            }
        }
    }

    public void setItems(List<TextTemplateAdapterItemViewModel> items) {
        this.items.clear();
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list are not seen.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnStartDragListener(OnStartDragListener onStartDragListener) {
        this.onStartDragListener = onStartDragListener;
    }

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    static class TextTemplateViewHolder extends BaseBindingHolder<AdapterTextTemplatesBinding, TextTemplateAdapterItemViewModel> {

        /**
         * Typed binding kept here so onBindViewHolder can reach dragIcon directly.
         */
        AdapterTextTemplatesBinding binding;

        public TextTemplateViewHolder(AdapterTextTemplatesBinding binding) {
            super(binding, null);
            this.binding = binding;
        }

        @Override
        public void onBind(TextTemplateAdapterItemViewModel item) {
            super.onBind(item);
            getBinding().setViewModel(item);
            // Applies the bindings immediately, so the row shows the new item within this bind
            // pass rather than on a later frame.
            getBinding().executePendingBindings();
        }
    }
}
