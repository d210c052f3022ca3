/*
 * Shows the marker drawables from ColorPickerUtils and lets the user toggle any number of them,
 * keeping the chosen positions in a list of indices that the caller supplies. Binding marks an
 * item selected when its position is in that list. A click toggles the position and rebinds only
 * that item. The caller's list is changed in place and returned unchanged by getSelectedMarkers,
 * so the caller and the adapter share one selection state.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.adapters.utils.ColorPickerUtils;

public class MarkersAdapter extends RecyclerView.Adapter<MarkersAdapter.MarkersViewHolder> {
    private final List<Drawable> markers;
    private final Context context;
    /**
     * Holds indices into markers, not drawables; the constructor stores the caller's reference as
     * is.
     */
    private List<Integer> selectedMarkers;

    static class MarkersViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public MarkersViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.colorIcon);
        }
    }

    public MarkersAdapter(Context context, List<Integer> selectedMarkers) {
        this.context = context;
        this.markers = ColorPickerUtils.getMarkersList(context);
        this.selectedMarkers = selectedMarkers;
    }

    @Override
    public MarkersAdapter.MarkersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_color_select, parent, false);
        return new MarkersViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MarkersViewHolder holder, final int position) {

        Drawable marker = getItem(position);
        if (marker != null) {
            holder.imageView.setBackground(marker);
            holder.imageView.setSelected(selectedMarkers.contains(position));
        }

        // The listener captures the position the row was bound with, so a click toggles that
        // index.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarkerClick(position);
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return markers.size();
    }

    public List<Integer> getSelectedMarkers() {
        return selectedMarkers;
    }

    private Drawable getItem(int position) {
        return markers.get(position);
    }

    /**
     * Toggles the position. When it is present, the first occurrence is removed by index: i is a
     * primitive int, so remove(int) drops the element at i, not the value. The method then returns
     * at once, so the for-each iterator is not advanced after the change. Otherwise the position
     * is appended. Example: [2, 5] with 5 gives [2], and with 7 gives [2, 5, 7].
     */
    private void onMarkerClick(int position) {
        int i = 0;
        for (Integer m: selectedMarkers) {
            if (position == m) {
                selectedMarkers.remove(i);
                return;
            }
            i++;
        }
        selectedMarkers.add(position);
    }

    /**
     * Also empties the caller's list, then redraws every item as unselected.
     */
    public void removeSelectedMarkers() {
        selectedMarkers.clear();
        this.notifyDataSetChanged();
    }
}
