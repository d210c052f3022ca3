/*
 * Binds the text template editor layout to a TextTemplateViewModel, showing its name and text in
 * two input fields. setViewModel or invalidateAll sets a bit in a lock-guarded dirty-flag word and
 * requests a rebind. executeBindings snapshots and clears the flags, reads both strings when
 * either bit is set, and writes them through TextViewBindingAdapter; a null view model sets both
 * fields to null text.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;

public class ActivityTextTemplatesRedactorBindingImpl extends ActivityTextTemplatesRedactorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 2 and 4 are found by id here, besides the app bar at 1; slots 3 and 5 hold
        // the two input fields, the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout, 1);
        sViewsWithIds.put(R.id.edtTxtNameLayout, 2);
        sViewsWithIds.put(R.id.edtTxtTemplateTextLayout, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables

    public ActivityTextTemplatesRedactorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the app bar, two input layouts and the two input fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTextTemplatesRedactorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast only to View, so the superclass receives the app bar without a more
        // specific type.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (ru.dorneza.android.apps.mobileemployees.common.ui.widgets.FixedTextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (ru.dorneza.android.apps.mobileemployees.common.ui.widgets.FixedTextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            );
        this.edtTxtName.setTag(null);
        this.edtTxtTemplateText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit not tied to the view model; it still falls inside the 0x3 mask,
                // so invalidateAll makes executeBindings reread both strings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the only variable id accepted; any other id returns false and changes nothing.
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x1 so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 15 before the rebind is requested.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the field to a local so both getters below use one reference.
        ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateViewModel viewModel = mViewModel;
        java.lang.String viewModelName = null;
        java.lang.String viewModelText = null;

        // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 is non-zero, so the strings
        // are read; after invalidateAll they are 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.Name
                    viewModelName = viewModel.getName();
                    // read viewModel.Text
                    viewModelText = viewModel.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtTxtName, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtTxtTemplateText, viewModelText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
