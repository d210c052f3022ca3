/*
 * Binds one string row of a form template to a StringItemViewModel. It uses the same dirty-bit
 * flow: setViewModel sets 0x1, invalidateAll sets 0x2, and executeBindings takes and clears both
 * under the object lock. A pass reads every model property once, derives the scanner button's
 * visibility from isCodeScanEnabled, and applies text, hint, error, focusability, input type and
 * listeners. Two reusable listener objects forward scanner-button clicks to onOpenCodeScanner and
 * text edits to the model's onTextChanged.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class AdapterFormTemplateItemStringBindingImpl extends AdapterFormTemplateItemStringBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With both null, mapBindings uses only the views tagged in the layout, with no includes
        // or id-only views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    /**
     * Created on the first pass with a non-null model and then reused on each later pass, where
     * only its target model is replaced.
     */
    @Nullable
    private OnClickListenerImpl mViewModelOnOpenCodeScannerAndroidViewViewOnClickListener;
    @Nullable
    private OnTextChangedListenerImpl mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener;

    public AdapterFormTemplateItemStringBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 slots are cast in the private constructor as 0 frame root, 1 constraint layout, 2
        // title, 3 input layout, 4 input, 5 scanner button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterFormTemplateItemStringBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The lookup tags are cleared from each view once mapBindings has found it.
        this.input.setTag(null);
        this.inputLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.scannerButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first pass, so the views are filled with
        // defaults before any model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment discards any pending 0x1, which causes no loss because both bits
                // are tested only together through 0x3.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is accepted; other ids return false and leave the binding as it was.
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.StringItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.StringItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This is set under the same lock that executeBindings holds when it reads and resets
            // the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // Rebinding is deferred, so the views still show the old model until executeBindings runs.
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
            // The read and the reset happen in one locked step, so a model set during a pass
            // leaves a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model these defaults remain: null texts, false flags, visibility 0
        // (View.VISIBLE), input type 0 and null listeners, which detach the text watcher and the
        // click handler.
        java.lang.String viewModelHint = null;
        java.lang.String viewModelText = null;
        boolean viewModelHintEnabled = false;
        boolean viewModelIsCodeScanEnabled = false;
        ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.StringItemViewModel viewModel = mViewModel;
        ru.dorneza.android.apps.mobileemployees.common.ui.listeners.OnTextChangedListener viewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener = null;
        int viewModelVisibility = 0;
        java.lang.String viewModelErrorMessage = null;
        boolean viewModelEnabled = false;
        java.lang.String viewModelName = null;
        int viewModelIsCodeScanEnabledViewVISIBLEViewGONE = 0;
        int viewModelInputType = 0;
        boolean viewModelErrorEnabled = false;
        android.view.View.OnClickListener viewModelOnOpenCodeScannerAndroidViewViewOnClickListener = null;

        // The 0x3 mask covers both the model-set bit and the invalidate bit, so either one leads
        // to a full reread.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.hint
                    viewModelHint = viewModel.getHint();
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                    // read viewModel.hintEnabled
                    viewModelHintEnabled = viewModel.getHintEnabled();
                    // read viewModel.isCodeScanEnabled
                    viewModelIsCodeScanEnabled = viewModel.isCodeScanEnabled();


                    if (mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener == null) {
                        mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener = new OnTextChangedListenerImpl();
                    }
                    // The model is replaced inside the shared listener; the result of setValue is
                    // not used.
                    mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener.setValue(viewModel);
                    viewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener = mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener;
                    // read viewModel.visibility
                    viewModelVisibility = viewModel.getVisibility();
                    // read viewModel.errorMessage
                    viewModelErrorMessage = viewModel.getErrorMessage();
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.isEnabled();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.inputType
                    viewModelInputType = viewModel.getInputType();
                    // read viewModel.errorEnabled
                    viewModelErrorEnabled = viewModel.getErrorEnabled();


                    if (mViewModelOnOpenCodeScannerAndroidViewViewOnClickListener == null) {
                        mViewModelOnOpenCodeScannerAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // The click listener gets the same model as the text listener on this pass.
                    mViewModelOnOpenCodeScannerAndroidViewViewOnClickListener.setValue(viewModel);
                    viewModelOnOpenCodeScannerAndroidViewViewOnClickListener = mViewModelOnOpenCodeScannerAndroidViewViewOnClickListener;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsCodeScanEnabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read viewModel.isCodeScanEnabled ? View.VISIBLE : View.GONE
            viewModelIsCodeScanEnabledViewVISIBLEViewGONE = ((viewModelIsCodeScanEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The input type is applied only when the build SDK level is at least 3.
            if (getBuildSdkInt() >= 3) {
                this.input.setInputType(viewModelInputType);
            }
            // Both focus flags follow isEnabled, so a disabled item still shows its text but
            // cannot be focused for editing; a null model gives false for both.
            this.input.setFocusable(viewModelEnabled);
            this.input.setFocusableInTouchMode(viewModelEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.input, viewModelText);
            // The text listener is attached through the project's BindingAdapters.setOnTextChanged
            // rather than directly on the view.
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setOnTextChanged(this.input, viewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener);
            this.inputLayout.setHint(viewModelHint);
            this.inputLayout.setHintEnabled(viewModelHintEnabled);
            // The error message and the error switch are applied through the project's
            // textinputlayout Bindings adapters.
            ru.dorneza.android.apps.mobileemployees.common.ui.textinputlayout.Bindings.setError(this.inputLayout, viewModelErrorMessage);
            ru.dorneza.android.apps.mobileemployees.common.ui.textinputlayout.Bindings.setErrorEnabled(this.inputLayout, viewModelErrorEnabled);
            this.mboundView1.setVisibility(viewModelVisibility);
            this.scannerButton.setOnClickListener(viewModelOnOpenCodeScannerAndroidViewViewOnClickListener);
            // For example, isCodeScanEnabled true gives View.VISIBLE, while false, or a null
            // model, gives View.GONE, so the button takes no space.
            this.scannerButton.setVisibility(viewModelIsCodeScanEnabledViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.StringItemViewModel value;
        public OnClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.StringItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOpenCodeScanner(arg0); 
        }
    }
    /**
     * Extends the project's OnTextChangedListener and hands each Editable it receives to the
     * model's onTextChanged; setValue returns itself, or null when the model is null.
     */
    public static class OnTextChangedListenerImpl extends ru.dorneza.android.apps.mobileemployees.common.ui.listeners.OnTextChangedListener{
        private ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.StringItemViewModel value;
        public OnTextChangedListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.StringItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged( android.text.Editable arg0) {
            this.value.onTextChanged(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
