/*
 * Binds a PictureItemViewModel to the picture form row: the title, the thumbnail, the select and
 * clear buttons, and the visibility of the inner container. setViewModel and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the
 * lock, reads the view-model values into locals and applies them to the views. Button clicks reach
 * the view model through two cached click listeners, which are re-pointed at the current view
 * model on each pass.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;

public class AdapterFormTemplateItemPictureBindingImpl extends AdapterFormTemplateItemPictureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that carry no binding expression are found by id. These ids are placed in array
        // slots 6, 7 and 8, after the five tagged views in slots 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_layout, 6);
        sViewsWithIds.put(R.id.relativeLayout, 7);
        sViewsWithIds.put(R.id.guideline, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // variables
    @Nullable
    private OnClickListenerImpl mViewModelOnClearClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewModelOnSelectClickAndroidViewViewOnClickListener;

    private long mDirtyFlags = -1L;
    public AdapterFormTemplateItemPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the five tagged views plus the three id-mapped ones. No view is stored
        // in slot 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterFormTemplateItemPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the parent's fields out of order. For example, the guideline comes from slot
        // 8 and the select button from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.Button) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Only tagged views have their tags cleared. The id-mapped input layout, guideline and
        // constraint layout are left untouched.
        this.clearButton.setTag(null);
        this.imageThumbnail.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.selectButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which still passes the 0x3 check in
                // executeBindings.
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

    /**
     * Returns false for any id other than 15, so the caller can tell that the variable was not
     * taken.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the id of the viewModel variable
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.PictureItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.PictureItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any 0x2 already pending, so an early setViewModel still causes a full
            // refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so view-model changes show up only once
        // setViewModel or invalidateAll marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under one lock lets a concurrent setViewModel schedule
            // a new pass instead of being swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String viewModelName = null;
        int viewModelVisibility = 0;
        int viewModelSelectButtonVisibility = 0;
        boolean viewModelEnabled = false;
        ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.PictureItemViewModel viewModel = mViewModel;
        int viewModelClearButtonVisibility = 0;
        OnClickListenerImpl viewModelOnClearClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnSelectClickAndroidViewViewOnClickListener = null;

        // Either the view-model bit 0x1 or the invalidate bit 0x2 triggers the whole update. No
        // single property is refreshed alone.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model, the defaults apply: both buttons are disabled with null
                // click listeners, the visibility values are 0, and the title is set to null.
                if (viewModel != null) {
                    // read viewModel.Name
                    viewModelName = viewModel.getName();
                    // read viewModel.Visibility
                    viewModelVisibility = viewModel.getVisibility();
                    // read viewModel.SelectButtonVisibility
                    viewModelSelectButtonVisibility = viewModel.getSelectButtonVisibility();
                    // read viewModel.Enabled
                    viewModelEnabled = viewModel.isEnabled();
                    // read viewModel.ClearButtonVisibility
                    viewModelClearButtonVisibility = viewModel.getClearButtonVisibility();
                    // read viewModel::onClearClick
                    if (this.mViewModelOnClearClickAndroidViewViewOnClickListener == null) {
                        // Created once and reused, so later rebinds allocate nothing and only
                        // change the target view model.
                        this.mViewModelOnClearClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the same instance for a non-null view model, so the button
                    // keeps one listener object across rebinds.
                    viewModelOnClearClickAndroidViewViewOnClickListener = this.mViewModelOnClearClickAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel::onSelectClick
                    if (this.mViewModelOnSelectClickAndroidViewViewOnClickListener == null) {
                        // This separate class forwards clicks to onSelectClick, while
                        // OnClickListenerImpl forwards to onClearClick.
                        this.mViewModelOnSelectClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    viewModelOnSelectClickAndroidViewViewOnClickListener = this.mViewModelOnSelectClickAndroidViewViewOnClickListener.setValue(viewModel);
                }
            // Always true here, because it sits inside the same mask test as above, so the views
            // are updated on every pass that reads the view model.
            if ((dirtyFlags & 0x3L) != 0) {
                this.clearButton.setOnClickListener(viewModelOnClearClickAndroidViewViewOnClickListener);
                // One enabled flag drives both buttons. Their visibility comes from two separate
                // view-model values.
                this.clearButton.setEnabled(viewModelEnabled);
                ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setVisibility(this.clearButton, viewModelClearButtonVisibility);
                // The thumbnail is handed to a static method on the view-model class along with
                // the view model itself, which is passed even when it is null.
                ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.PictureItemViewModel.viewModelBinder(this.imageThumbnail, viewModel);
                // Row visibility is set on the inner RelativeLayout, not on the root FrameLayout.
                this.mboundView1.setVisibility(viewModelVisibility);
                this.selectButton.setOnClickListener(viewModelOnSelectClickAndroidViewViewOnClickListener);
                this.selectButton.setEnabled(viewModelEnabled);
                ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setVisibility(this.selectButton, viewModelSelectButtonVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelName);
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.PictureItemViewModel value;
        /**
         * Returns null for a null view model, otherwise this cached instance, so the button gets
         * either no listener or a live one.
         */
        public OnClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.PictureItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click view to the view model's onClearClick.
            value.onClearClick(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.PictureItemViewModel value;
        public OnClickListenerImpl1 setValue(ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.PictureItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click view to the view model's onSelectClick.
            value.onSelectClick(view);
        }
    }
}
