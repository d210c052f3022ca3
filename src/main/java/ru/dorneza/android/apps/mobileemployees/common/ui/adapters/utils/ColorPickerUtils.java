/*
 * Builds the fixed list of twelve task colour marker drawables used by the colour picker.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.adapters.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;

public class ColorPickerUtils {

    /**
     * Each call loads a new list from the given context's resources; the list position is the
     * index that ColorPickerAdapter shows and selects, so position 0 is colour 00 and position 11
     * is colour 11.
     */
    public static List<Drawable> getMarkersList(Context context) {

        ArrayList<Drawable> markersList = new ArrayList<>();

        // Order matters: inserting or moving an entry shifts every later index, so a selection
        // index passed to ColorPickerAdapter would point to a different colour.
        markersList.add(AppCompatResources.getDrawable(context, R.drawable.task_marker_color_00));
        markersList.add(AppCompatResources.getDrawable(context, R.drawable.task_marker_color_01));
        markersList.add(AppCompatResources.getDrawable(context, R.drawable.task_marker_color_02));
        markersList.add(AppCompatResources.getDrawable(context, R.drawable.task_marker_color_03));
        markersList.add(AppCompatResources.getDrawable(context, R.drawable.task_marker_color_04));
        markersList.add(AppCompatResources.getDrawable(context, R.drawable.task_marker_color_05));
        markersList.add(AppCompatResources.getDrawable(context, R.drawable.task_marker_color_06));
        markersList.add(AppCompatResources.getDrawable(context, R.drawable.task_marker_color_07));
        markersList.add(AppCompatResources.getDrawable(context, R.drawable.task_marker_color_08));
        markersList.add(AppCompatResources.getDrawable(context, R.drawable.task_marker_color_09));
        markersList.add(AppCompatResources.getDrawable(context, R.drawable.task_marker_color_10));
        markersList.add(AppCompatResources.getDrawable(context, R.drawable.task_marker_color_11));

        return markersList;
    }
}
