/*
 * Builds a bottom sheet from a menu resource. newInstance stores the resource id in the arguments,
 * and setupDialog inflates it into a NavigationView, lets the listener adjust the menu, then sends
 * item taps back to it. The listener has to be set before the dialog is set up if it is to prepare
 * the menu.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.MenuRes;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;

/**
 * A bottom sheet listing the items of a menu. The listener prepares the menu (hides or disables
 * items) and gets the item picked; picking closes the sheet.
 */
public class BottomSheetActionsDialog extends BottomSheetDialogFragment {

    public interface Listener {
        boolean onPrepareOptionsMenu(Menu menu);

        boolean onOptionsItemSelected(MenuItem item);
    }

    private static final String ARG_MENU = "ARG_MENU";

    /**
     * Held only in this field and not in the arguments; when it is null, a tap just closes the
     * sheet and reports false.
     */
    private Listener listener;

    public static BottomSheetActionsDialog newInstance(@MenuRes int menuRes) {
        Bundle args = new Bundle();
        args.putInt(ARG_MENU, menuRes);
        BottomSheetActionsDialog dialog = new BottomSheetActionsDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setItemSelectedListener(Listener listener) {
        this.listener = listener;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        NavigationView menuView = new NavigationView(requireContext());
        // requireArguments throws if the fragment has no arguments, so the dialog has to be
        // created through newInstance.
        menuView.inflateMenu(requireArguments().getInt(ARG_MENU));
        if (listener != null) {
            // The result of onPrepareOptionsMenu is ignored, and the menu is shown either way.
            listener.onPrepareOptionsMenu(menuView.getMenu());
        }
        menuView.setNavigationItemSelectedListener(item -> {
            // The sheet closes before the listener is called, for any item tapped.
            dismiss();
            return listener != null && listener.onOptionsItemSelected(item);
        });
        dialog.setContentView(menuView);
    }
}
