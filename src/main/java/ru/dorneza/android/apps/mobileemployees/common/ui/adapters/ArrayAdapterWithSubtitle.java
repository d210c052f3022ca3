/*
 * Shows a list of Pair items in an item layout with two TextViews: the title takes the pair's
 * first value and the subtitle its second, both as strings. Each row comes from ArrayAdapter's
 * inflation or recycling, then both views are looked up and filled. Each row's ID is its position.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

public class ArrayAdapterWithSubtitle extends ArrayAdapter<Pair> {

    /**
     * ID of the TextView for Pair.first; ArrayAdapter also gets this ID and writes its own text
     * there, which getView then overwrites.
     */
    @IdRes
    private final int titleViewResourceId;
    /**
     * ID of the TextView for Pair.second, used only by this class.
     */
    @IdRes
    private final int subtitleViewResourceId;

    public ArrayAdapterWithSubtitle(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, @IdRes int subTextViewResourceId) {
        super(context, resource, textViewResourceId);
        this.titleViewResourceId = textViewResourceId;
        this.subtitleViewResourceId = subTextViewResourceId;
    }

    public ArrayAdapterWithSubtitle(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, @IdRes int subTextViewResourceId, Pair[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.titleViewResourceId = textViewResourceId;
        this.subtitleViewResourceId = subTextViewResourceId;
    }

    public ArrayAdapterWithSubtitle(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, @IdRes int subTextViewResourceId, List<Pair> objects) {
        super(context, resource, textViewResourceId, objects);
        this.titleViewResourceId = textViewResourceId;
        this.subtitleViewResourceId = subTextViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        TextView titleView = view.findViewById(titleViewResourceId);
        TextView subtitleView = view.findViewById(subtitleViewResourceId);

        if (subtitleView == null || titleView == null){
            String resourceName = getContext().getResources().getResourceName(subtitleViewResourceId);
            throw new RuntimeException("Failed to find view with ID " + resourceName + " in item layout");
        }

        // Both pair values have toString called, so a pair such as ("Title", 3) shows "Title" over
        // "3"; a null first or second fails here.
        Pair pair = getItem(position);

        titleView.setText(pair.first.toString());
        subtitleView.setText(pair.second.toString());

        return view;
    }

    /**
     * Item ids are the item positions.
     */

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        // Returns the position, so the first row has ID 0.
        return position;
    }

}
