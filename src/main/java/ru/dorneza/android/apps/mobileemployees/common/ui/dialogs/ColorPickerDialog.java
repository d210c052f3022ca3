/*
 * Shows a grid of colours in an alert dialog. A tap marks that cell in the adapter, closes the
 * dialog and reports the tapped position as the colour index. Cancel closes the dialog without
 * calling the listener.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.adapters.ColorPickerAdapter;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogColorPickerBinding;

/** Lets the user pick one of the task marker colours (by its index in ColorPickerUtils). */
public final class ColorPickerDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /** @param selected the index shown as selected, -1 for none */
    public static void show(Context context, int selected, OnColorSelectedListener listener) {
        DialogColorPickerBinding binding = DialogColorPickerBinding.inflate(LayoutInflater.from(context));
        // The adapter gets the current index so that cell starts out marked.
        ColorPickerAdapter adapter = new ColorPickerAdapter(context, selected);
        binding.gridview.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.AppTheme_Dialog)
                .setView(binding.getRoot())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        binding.gridview.setOnItemClickListener((parent, view, position, id) -> {
            adapter.selectItem(position);
            dialog.dismiss();
            // The listener gets the grid position and not a colour value: tapping the third cell
            // reports 2.
            listener.onColorSelected(position);
        });
        dialog.show();
    }

    /**
     * Only the static show method is used, so no instances are made.
     */
    private ColorPickerDialog() {
    }
}
