package ru.dorneza.android.apps.mobileemployees.feature.statuses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;

public class StatusesSelectAdapter extends RecyclerView.Adapter<StatusesSelectHolder> {
    private List<String> statuses = new ArrayList<>();
    private int selectedStatusId;
    private int oldSelectedStatusId;
    private Listener listener = null;

    @NonNull
    @Override
    public StatusesSelectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_statuses_select, parent, false);

        return new StatusesSelectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final StatusesSelectHolder holder, final int position) {
        final int currentPosition = position;
        // Positions, not status ids, identify items here; selectedStatusId holds a list position.
        holder.textView.setText(statuses.get(position));
        holder.radioButton.setClickable(false);
        holder.radioButton.setChecked(selectedStatusId == position);

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(currentPosition);
                    holder.radioButton.setChecked(true);
                    selectedStatusId = currentPosition;
                    // Redraws the previously checked row so its radio button turns off; the
                    // clicked row is checked directly.
                    notifyItemChanged(oldSelectedStatusId);
                    oldSelectedStatusId = selectedStatusId;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    /**
     * Method to clear current items and refill with new list of available statuses
     *
     * @param statuses list of new values
     */
    public void setStatusesList(@NonNull List<String> statuses) {
        this.statuses.clear();
        this.statuses.addAll(statuses);
        notifyDataSetChanged();
    }

    /**
     * Method to pass OnItemClick event outside.
     *
     * @param listener itemClick listener
     */
    public void setOnItemClickListener(@NonNull Listener listener) {
        this.listener = listener;
    }

    /**
     * Method to set selected item. Because it is RadioButton item, we can have only one active item.
     *
     * @param statusId position of active item
     */
    public void setSelectableStatusId(int statusId) {
        // Both fields are set together so the first click unchecks this row. Call before
        // setStatusesList, which rebinds all rows.
        selectedStatusId = statusId;
        oldSelectedStatusId = statusId;
    }

    interface Listener {
        void onItemClick(int position);
    }
}
