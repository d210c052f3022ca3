/*
 * Connects a DateItemViewModel to a date form item: the input shows the model's text, input type
 * and error state, the title shows its name, and the inner layout takes its visibility. Tapping
 * the input calls the model's onSelectClick. setViewModel and invalidateAll only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and, when bit 0x1 or 0x2 is set, reads each getter once and writes every view. One
 * OnClickListenerImpl is created lazily and re-pointed at the current model on each pass.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.dorneza.android.apps.mobileemployees.common.ui.textinputlayout.Bindings;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.DateItemViewModel;

/**
 * Binds a date field: the input is not typed into but opens a picker through the view model's
 * select click handler.
 */
public class AdapterFormTemplateItemDateBindingImpl extends AdapterFormTemplateItemDateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    // variables
    private OnClickListenerImpl mViewModelOnSelectClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set and is narrowed to 0x2 by the constructor's invalidateAll. Bit 0x1
     * means a new model was set, bit 0x2 means a full rebind was asked for, and zero means nothing
     * is pending.
     */
    private long mDirtyFlags = -1L;

    public AdapterFormTemplateItemDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4: root frame, inner relative layout, title, input layout and
        // input. There is no id table, so no view is looked up by its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterFormTemplateItemDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[4]
            , (TextInputLayout) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        this.input.setTag(null);
        this.inputLayout.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the views receive values (defaults if no model is set yet)
        // even before setViewModel runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 15, the same id setViewModel reports through notifyPropertyChanged, is accepted;
        // any other id leaves the binding untouched and returns false.
        if (15 == variableId) {
            setViewModel((DateItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DateItemViewModel ViewModel) {
        // Example: on a fresh binding the flags are 0x2; this makes them 0x3, and the next
        // executeBindings sees 0x3 & 0x3 != 0 and rebinds every view.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so changes made inside the
        // model reach the views only when setViewModel or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setViewModel arriving during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelBoolean = false;
        // viewModel.getText()
        String viewModelText = null;
        // viewModel
        DateItemViewModel viewModel = mViewModel;
        // viewModel.getVisibility()
        int viewModelVisibility = 0;
        // viewModel.getErrorMessage()
        String viewModelErrorMessage = null;
        // viewModel.getInputType()
        int viewModelInputType = 0;
        // viewModel.getName()
        String viewModelName = null;
        // viewModel.getErrorEnabled()
        boolean viewModelErrorEnabled = false;
        // viewModel.OnSelectClick
        OnClickListenerImpl viewModelOnSelectClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // viewModel != null
                viewModelBoolean = (viewModel) != (null);
                // With a null model every local keeps its default: null texts, visibility 0
                // (View.VISIBLE), input type 0, error disabled and no click listener. Those
                // defaults are still written to the views below.
                if (viewModelBoolean) {
                    viewModelText = viewModel.getText();
                    viewModelVisibility = viewModel.getVisibility();
                    viewModelErrorMessage = viewModel.getErrorMessage();
                    viewModelInputType = viewModel.getInputType();
                    viewModelErrorEnabled = viewModel.getErrorEnabled();
                    viewModelName = viewModel.getName();
                    if (mViewModelOnSelectClickAndroidViewViewOnClickListener == null) {
                        mViewModelOnSelectClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelOnSelectClickAndroidViewViewOnClickListener = mViewModelOnSelectClickAndroidViewViewOnClickListener.setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.input, viewModelText);
            this.input.setOnClickListener(viewModelOnSelectClickAndroidViewViewOnClickListener);
            Bindings.setError(this.inputLayout, viewModelErrorMessage);
            Bindings.setErrorEnabled(this.inputLayout, viewModelErrorEnabled);
            this.mboundView1.setVisibility(viewModelVisibility);
            TextViewBindingAdapter.setText(this.title, viewModelName);
            if(getBuildSdkInt() >= 3) {
                this.input.setInputType(viewModelInputType);
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private DateItemViewModel value;
        /**
         * Returning null for a null model lets the result go straight to setOnClickListener, which
         * clears the handler.
         */
        public OnClickListenerImpl setValue(DateItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { 
            this.value.onSelectClick( arg0); 
        }
    }
}
