/*
 * Gives bottom sheet dialogs a data-bound content view. setupDialog inflates the subclass's
 * layout, sets its root as the dialog content and then calls the onSetupDialog hook, so subclasses
 * can use getBinding() from that hook onward.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A bottom sheet whose content is the bound layout {@link #getLayoutRes()}. */
public abstract class BaseBottomSheetDialog<B extends ViewDataBinding> extends BottomSheetDialogFragment {

    /**
     * Null until setupDialog runs, and set again each time it runs.
     */
    private B binding;

    @LayoutRes
    protected abstract int getLayoutRes();

    protected B getBinding() {
        return binding;
    }

    /** Called once the content is set; subclasses fill the views here. */
    protected void onSetupDialog(Dialog dialog) {
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated with no parent, because the dialog hosts the view rather than a container.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutRes(), null, false);
        dialog.setContentView(binding.getRoot());
        // Called last so the hook sees the binding already attached to the dialog.
        onSetupDialog(dialog);
    }

    public void show(FragmentManager fragmentManager) {
        // Uses the simple class name as the fragment tag, so all instances of one subclass share a
        // tag.
        show(fragmentManager, getClass().getSimpleName());
    }
}
