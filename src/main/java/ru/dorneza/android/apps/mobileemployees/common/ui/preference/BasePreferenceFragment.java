/*
 * Replaces the library's dialog for list preferences: the fragment names itself as callback
 * fragment, so the library asks onPreferenceDisplayDialog before showing anything. That method
 * builds a single-choice list dialog and answers true, or answers false so the library shows its
 * own dialog.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.preference;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.databinding.DialogListPreferencesBinding;

/**
 * Base of the app's preference screens: list preferences choose their value in the app's own
 * dialog (dialog_list_preferences); other dialogs are left to the library.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat
        implements PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {

    @Override
    public Fragment getCallbackFragment() {
        // Returning itself makes the library send dialog requests to this fragment's
        // onPreferenceDisplayDialog.
        return this;
    }

    @Override
    public boolean onPreferenceDisplayDialog(@NonNull PreferenceFragmentCompat caller, Preference pref) {
        if (!(pref instanceof ListPreference)) {
            // False hands the preference back to the library's default dialog.
            return false;
        }
        ListPreference lp = (ListPreference) pref;
        DialogListPreferencesBinding binding = DialogListPreferencesBinding.inflate(getLayoutInflater());
        binding.dialogTitle.setText(lp.getDialogTitle() != null ? lp.getDialogTitle() : lp.getTitle());
        binding.list.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_list_item_single_choice, lp.getEntries()));
        binding.list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Checks the row of the stored value; a value matching no entry gives -1 from
        // findIndexOfValue, which fits no row.
        binding.list.setItemChecked(lp.findIndexOfValue(lp.getValue()), true);
        AlertDialog dialog = new AlertDialog.Builder(requireContext(), R.style.AppTheme_Dialog)
                .setView(binding.getRoot())
                .create();
        binding.list.setOnItemClickListener((parent, view, position, id) -> {
            String value = lp.getEntryValues()[position].toString();
            // The value is stored only when the preference's change listener accepts it; the
            // dialog closes either way.
            if (lp.callChangeListener(value)) {
                lp.setValue(value);
            }
            dialog.dismiss();
        });
        binding.dialogNegativeButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // True tells the library the dialog is handled here.
        return true;
    }
}
