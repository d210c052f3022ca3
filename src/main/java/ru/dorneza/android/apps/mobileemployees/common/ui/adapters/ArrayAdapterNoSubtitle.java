/*
 * Shows a list of strings in an item layout, writing each string into the title TextView whose ID
 * the constructors record. Each row first goes through ArrayAdapter's own inflation or recycling,
 * then the title view is found and given the item text. Each row's ID is its position.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * Array adapter which displays only titles from a list of strings.
 */

public class ArrayAdapterNoSubtitle extends ArrayAdapter<String> {

    /**
     * ID of the TextView inside each item layout that receives the string; ArrayAdapter is given
     * the same ID.
     */
    @IdRes private final int titleViewResourceId;

    public ArrayAdapterNoSubtitle(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId) {
        super(context, resource, textViewResourceId);
        this.titleViewResourceId = textViewResourceId;
    }

    public ArrayAdapterNoSubtitle(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.titleViewResourceId = textViewResourceId;
    }

    public ArrayAdapterNoSubtitle(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
        this.titleViewResourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        TextView titleView = view.findViewById(titleViewResourceId);

        // A missing title view fails with the ID's resource name, so a layout that lacks the view
        // breaks on the first row drawn.
        if (titleView == null){
            String resourceName = getContext().getResources().getResourceName(titleViewResourceId);
            throw new RuntimeException("Failed to find view with ID " + resourceName + " in item layout");
        }

        String pair = getItem(position);

        titleView.setText(pair);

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
        // The ID equals the position, so the third row has ID 2.
        return position;
    }
}
