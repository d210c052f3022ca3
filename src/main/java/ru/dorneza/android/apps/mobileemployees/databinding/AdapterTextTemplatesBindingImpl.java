/*
 * Binds a TextTemplateAdapterItemViewModel to a template row: templateName shows getNameForView,
 * and a click anywhere on the root ConstraintLayout goes to the model's onClickItem. The drag icon
 * is captured by its view id but receives no bound value. setViewModel and invalidateAll set bits
 * in mDirtyFlags and request a rebind; executeBindings swaps those bits to zero under the lock and
 * then applies text and listener. A single OnClickListenerImpl is reused and re-pointed at each
 * model.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public class AdapterTextTemplatesBindingImpl extends AdapterTextTemplatesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps R.id.dragIcon to slot 2, so mapBindings locates the icon through its view id and
        // places it at index 2 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dragIcon, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mViewModelOnClickItemAndroidViewViewOnClickListener;

    public AdapterTextTemplatesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: 0 is the root ConstraintLayout, 1 is templateName and 2 is
        // dragIcon, in the order the casts below use.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterTextTemplatesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and templateName are cleared here; dragIcon is never touched by the
        // bindings.
        this.templateName.setTag(null);
        setRootTag(root);
        // Forces the first pass to run with the still-null model, leaving the name empty and the
        // row without a click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag; it overwrites any bits set earlier, because a full
                // pass also covers the model bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 15; any other id is reported as unused by returning false.
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateAdapterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateAdapterItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0 (0x1) marks the model as changed; notifyPropertyChanged then tells listeners
            // of the bindable property that it changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock ensures a concurrent setViewModel either
        // lands in this snapshot or sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNameForView = null;
        ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateAdapterItemViewModel viewModel = mViewModel;
        OnClickListenerImpl viewModelOnClickItemAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both values stay null, which clears the text and removes the
                // row's click listener.
                if (viewModel != null) {
                    // read viewModel.nameForView
                    viewModelNameForView = viewModel.getNameForView();

                    // read (viewModel) != null ? viewModel::onClickItem : null
                    if (mViewModelOnClickItemAndroidViewViewOnClickListener == null) {
                        mViewModelOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the listener for a non-null model, so the same instance is
                    // reused across binds.
                    viewModelOnClickItemAndroidViewViewOnClickListener = mViewModelOnClickItemAndroidViewViewOnClickListener.setValue(viewModel);
                }



        }
        // Example: the snapshot 0x1 from setViewModel gives 0x1 & 0x3 = 0x1, so both setters run;
        // 0x2 from invalidateAll also passes, and 0 skips the update.
        if ((dirtyFlags & 0x3L) != 0) {

            // The listener sits on the root view, so the whole row is clickable rather than only
            // the text.
            this.mboundView0.setOnClickListener(viewModelOnClickItemAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.templateName, viewModelNameForView);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false and field changes
        // never cause a rebind.
        return false;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateAdapterItemViewModel value;
        public OnClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateAdapterItemViewModel value) {
            this.value = value;
            // Returns null for a null model, so no listener is installed that would call a missing
            // model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view, which is the row root, to the model's onClickItem.
            this.value.onClickItem(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
