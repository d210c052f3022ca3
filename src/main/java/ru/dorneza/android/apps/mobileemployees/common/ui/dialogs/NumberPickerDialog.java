/*
 * Shows a string array in a NumberPicker inside an alert dialog, starting at the given index. On
 * OK the listener receives the chosen string, not its index.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogNumberPickerBinding;

/** Lets the user pick one value of a string array with a number picker. */
public final class NumberPickerDialog {

    public interface OnValueSelectedListener {
        void onValueSelected(String value);
    }

    public static void show(Context context, @StringRes int title, @ArrayRes int values, int index,
                            OnValueSelectedListener listener) {
        String[] items = context.getResources().getStringArray(values);
        DialogNumberPickerBinding binding = DialogNumberPickerBinding.inflate(LayoutInflater.from(context));
        binding.picker.setMinValue(0);
        // The picker works over positions 0 to length minus 1 and shows the strings in place of
        // the numbers.
        binding.picker.setMaxValue(items.length - 1);
        binding.picker.setDisplayedValues(items);
        // Without wrapping, scrolling stops at the first and last item.
        binding.picker.setWrapSelectorWheel(false);
        // The start index is clamped into range: with 5 items, 7 becomes 4 and -1 becomes 0.
        binding.picker.setValue(Math.max(0, Math.min(index, items.length - 1)));
        new AlertDialog.Builder(context, R.style.AppTheme_Dialog)
                .setTitle(title)
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> listener.onValueSelected(items[binding.picker.getValue()]))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private NumberPickerDialog() {
    }
}
