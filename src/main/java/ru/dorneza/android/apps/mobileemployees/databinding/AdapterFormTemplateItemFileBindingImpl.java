/*
 * Binds a FileItemViewModel to the file form row: a title, a thumbnail, select and clear buttons,
 * and views placed inside a container layout in a root frame. Setting the view model marks dirty
 * bit 0x1 and requests a rebind. executeBindings then clears the bits under lock, reads each
 * property once and applies it. Two separate click stub classes route the clear button to
 * onClearClick and the select button to onSelectClick. Each stub is cached in its own field and
 * re-pointed at the current view model on every pass. The thumbnail is passed to
 * FileItemViewModel.viewModelBinder together with the view model itself, not a single property.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public class AdapterFormTemplateItemFileBindingImpl extends AdapterFormTemplateItemFileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Three views have ids instead of binding tags, so mapBindings finds them by id and puts
        // them in slots 6, 7 and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_layout, 6);
        sViewsWithIds.put(R.id.relativeLayout, 7);
        sViewsWithIds.put(R.id.guideline, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;
    @NonNull
    private final android.widget.RelativeLayout containerLayout;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewModelOnClearClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewModelOnSelectClickAndroidViewViewOnClickListener;

    public AdapterFormTemplateItemFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are nine slots: 0 frame, 1 container, 2 title, 3 thumbnail, 4 select button, 5
        // clear button, 6 input layout, 7 constraint layout, 8 guideline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterFormTemplateItemFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.Button) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Only the tagged views get their tags cleared. The id-mapped views in slots 6 to 8 are
        // left as they are.
        this.clearButton.setTag(null);
        this.imageThumbnail.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.containerLayout = (android.widget.RelativeLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.selectButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every earlier bit with the invalidate bit, so the next pass passes the
                // 0x3 test whether or not a view model is set.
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
        // 15 is the id of the viewModel variable
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.FileItemViewModel) variable);
        }
        else {
            // Only variable id 15 is handled here; for any other id the method returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.FileItemViewModel ViewModel) {
        // The field is set before the dirty bit, so the scheduled pass sees the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits set during the pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelVisibility = 0;
        int viewModelSelectButtonVisibility = 0;
        boolean viewModelIsEnabled = false;
        ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.FileItemViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClearClickAndroidViewViewOnClickListener = null;
        int viewModelClearButtonVisibility = 0;
        java.lang.String viewModelName = null;
        android.view.View.OnClickListener viewModelOnSelectClickAndroidViewViewOnClickListener = null;

        // With a null view model, both click listeners stay null, both buttons are disabled, all
        // visibilities are 0 and the title text is null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.visibility
                    viewModelVisibility = viewModel.getVisibility();
                    // read viewModel.selectButtonVisibility
                    viewModelSelectButtonVisibility = viewModel.getSelectButtonVisibility();
                    // read viewModel.isEnabled()
                    viewModelIsEnabled = viewModel.isEnabled();
                    // read viewModel.clearButtonVisibility
                    viewModelClearButtonVisibility = viewModel.getClearButtonVisibility();
                    // read viewModel::onClearClick
                    viewModelOnClearClickAndroidViewViewOnClickListener = (((mViewModelOnClearClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClearClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClearClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel::onSelectClick
                    viewModelOnSelectClickAndroidViewViewOnClickListener = (((mViewModelOnSelectClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSelectClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnSelectClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.clearButton.setOnClickListener(viewModelOnClearClickAndroidViewViewOnClickListener);
            // Both buttons take their enabled state from the single isEnabled value.
            this.clearButton.setEnabled(viewModelIsEnabled);
            // Button visibility goes through BindingAdapters.setVisibility, while the container
            // below uses View.setVisibility directly.
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setVisibility(this.clearButton, viewModelClearButtonVisibility);
            // Called on every pass that meets the 0x3 test, including when viewModel is null.
            ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.FileItemViewModel.viewModelBinder(this.imageThumbnail, viewModel);
            this.containerLayout.setVisibility(viewModelVisibility);
            this.selectButton.setOnClickListener(viewModelOnSelectClickAndroidViewViewOnClickListener);
            this.selectButton.setEnabled(viewModelIsEnabled);
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setVisibility(this.selectButton, viewModelSelectButtonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.FileItemViewModel value;
        public OnClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.FileItemViewModel value) {
            this.value = value;
            // Returns null for a null view model, so no click listener is installed without a
            // target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onClearClick(arg0);
        }
    }
    /**
     * A second class with the same interface, kept separate so the select button's cached stub
     * always calls onSelectClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.FileItemViewModel value;
        public OnClickListenerImpl1 setValue(ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.FileItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because this stub is only installed after a setValue call
            // with a non-null view model.
            value.onSelectClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
