/*
 * Writes a BooleanItemViewModel into the boolean form row. setViewModel and invalidateAll set bits
 * in mDirtyFlags and request a rebind. executeBindings later snapshots and clears the bits under
 * the object's lock, reads visibility, name, text, checked state, enabled flag and a change
 * handler from the view model, and writes them to the inner layout, the title and the switch. The
 * checked-change stub is created once, kept in a field and re-pointed at the current view model on
 * each pass. No observable fields are tracked.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class AdapterFormTemplateItemBooleanBindingImpl extends AdapterFormTemplateItemBooleanBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // variables
    private AdapterFormTemplateItemBooleanBindingImpl.OnCheckedChangeListenerImpl mViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;

    public AdapterFormTemplateItemBooleanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: 0 is the root FrameLayout, 1 the inner RelativeLayout, 2 the
        // title and 3 the switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterFormTemplateItemBooleanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The mapping tags are cleared from every view once it is stored, and the root tag is then
        // pointed at this binding.
        this.input.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Starts with the 0x2 bit set so that the first pass writes all views before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value or any pending bits with just 0x2.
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
        // 15 is the id that setViewModel notifies. Any other id leaves state unchanged and returns
        // false.
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.BooleanItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.BooleanItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is set on every call, even for the same instance, so each call rewrites
            // every view.
            mDirtyFlags |= 0x1L;
        }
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
            // Snapshot and clear happen in one locked step, so a setViewModel arriving during the
            // update raises a new bit and gets its own pass.
            mDirtyFlags = 0;
        }
        ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.BooleanItemViewModel viewModel = mViewModel;
        int viewModelVisibility = 0;
        java.lang.String viewModelName = null;
        java.lang.String viewModelText = null;
        boolean viewModelCheckState = false;
        boolean viewModelIsEnabled = false;
        OnCheckedChangeListenerImpl viewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;

        // Both bits share the 0x3 mask, so a view model change and a full invalidation do
        // identical work.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the defaults stand: visibility 0 (View.VISIBLE), null
                // name and text, unchecked, disabled, and no change listener.
                if (viewModel != null) {
                    // read viewModel.Visibility
                    viewModelVisibility = viewModel.getVisibility();
                    // read viewModel.Name
                    viewModelName = viewModel.getName();
                    // read viewModel.Text
                    viewModelText = viewModel.getText();
                    // read viewModel.CheckState
                    viewModelCheckState = viewModel.getCheckState();
                    // read viewModel.isEnabled
                    viewModelIsEnabled = viewModel.isEnabled();
                    // read viewModel::onCheckedChanged
                    viewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility is applied to the inner RelativeLayout; the root FrameLayout is left as
            // it is.
            this.mboundView1.setVisibility(viewModelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelName);
            // The view model's text goes onto the switch itself, while its name goes to the
            // separate title view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.input, viewModelText);
            // Keep this order: the listener is passed as null before the checked state and enabled
            // flag are applied, and the real one only afterwards, so the state is written without
            // the view model's handler installed.
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setOnCheckedChangeListener(this.input, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.input, viewModelCheckState);
            this.input.setEnabled(viewModelIsEnabled);
            // The view model's handler is reinstalled last, or set to null when there is no view
            // model.
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setOnCheckedChangeListener(this.input, viewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener);
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        private ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.BooleanItemViewModel value;
        /**
         * Returns null for a null view model, so no listener is installed whose callback would
         * dereference null.
         */
        public OnCheckedChangeListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.BooleanItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            this.value.onCheckedChanged(arg0, arg1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
