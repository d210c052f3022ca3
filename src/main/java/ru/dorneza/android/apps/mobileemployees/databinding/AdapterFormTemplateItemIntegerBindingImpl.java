/*
 * Binds an IntegerItemViewModel to a form row made of a title text view, a text input inside an
 * input layout, and the row container. setViewModel and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock, reads
 * every view-model property into locals, and pushes them into the views in one pass. Text edits
 * and focus changes go back to the view model through two cached listener objects, which are
 * pointed at the current view model on each rebind.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AdapterFormTemplateItemIntegerBindingImpl extends AdapterFormTemplateItemIntegerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // variables
    @Nullable
    private OnTextChangedListenerImpl mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener;
    /**
     * The two listener fields are created lazily on the first binding with a non-null view model
     * and then reused, so each rebind only swaps the view model they forward to.
     */
    @Nullable
    private OnFocusChangeListenerImpl mViewModelOnFocusChangedAndroidViewViewOnFocusChangeListener;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before any binding runs. The
     * constructor's invalidateAll then replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;
    public AdapterFormTemplateItemIntegerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array with the tagged views of the layout, indexed 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterFormTemplateItemIntegerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are registered. Slots 4, 3 and 2 become input, inputLayout
        // and title in the parent binding.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the tag that mapBindings used to find each bound view, leaving the views' tags
        // free.
        this.input.setTag(null);
        this.inputLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes all values, even before any
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any pending 0x1 bit is replaced, which is
                // harmless because executeBindings tests both bits together with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed. For example, 0x1 after setViewModel or
            // 0x2 after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than the view-model id, so the caller can tell that this
     * layout has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the id of the viewModel variable
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.IntegerItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.IntegerItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records that the view model changed. OR keeps any 0x2 already pending,
            // giving 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding before the rebind is scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the view model reach the views only
        // once setViewModel or invalidateAll marks the binding dirty again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the same lock, so a setViewModel that runs during
            // this pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        int viewModelVisibility = 0;
        java.lang.String viewModelText = null;
        java.lang.String viewModelHint = null;
        boolean viewModelEnabled = false;
        // The field is read once, so every value below comes from the same view-model instance
        // even if the field is replaced meanwhile.
        ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.IntegerItemViewModel viewModel = mViewModel;
        java.lang.String viewModelErrorMessage = null;
        int viewModelInputType = 0;
        OnTextChangedListenerImpl viewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener = null;
        boolean viewModelHintEnabled = false;
        java.lang.String viewModelName = null;
        boolean viewModelErrorEnabled = false;
        OnFocusChangeListenerImpl viewModelOnFocusChangedAndroidViewViewOnFocusChangeListener = null;

        // Both the view-model bit 0x1 and the invalidate bit 0x2 lead to the same full refresh. No
        // property is updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null view model, every local keeps its default. The input becomes
            // unfocusable, the texts and error are set to null, both listeners are passed as null,
            // visibility becomes 0 and input type becomes 0.
            if (viewModel != null) {
                // read viewModel.Text
                viewModelText = viewModel.getText();
                // read viewModel.Hint
                viewModelHint = viewModel.getHint();
                // read viewModel.Enabled
                viewModelEnabled = viewModel.isEnabled();
                // read viewModel::onTextChanged
                viewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener = (((mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener == null) ? (mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener = new OnTextChangedListenerImpl()) : mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener).setValue(viewModel));
                // read viewModel.Visibility
                viewModelVisibility = viewModel.getVisibility();
                // read viewModel.ErrorMessage
                viewModelErrorMessage = viewModel.getErrorMessage();
                // read viewModel.InputType
                viewModelInputType = viewModel.getInputType();
                // read viewModel.HintEnabled
                viewModelHintEnabled = viewModel.getHintEnabled();
                // read viewModel.ErrorEnabled
                viewModelErrorEnabled = viewModel.getErrorEnabled();
                // read viewModel.Name
                viewModelName = viewModel.getName();
                // read viewModel::onFocusChanged
                viewModelOnFocusChangedAndroidViewViewOnFocusChangeListener = (((mViewModelOnFocusChangedAndroidViewViewOnFocusChangeListener == null) ? (mViewModelOnFocusChangedAndroidViewViewOnFocusChangeListener = new OnFocusChangeListenerImpl()) : mViewModelOnFocusChangedAndroidViewViewOnFocusChangeListener).setValue(viewModel));
            }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // setInputType is applied only when the build SDK level from getBuildSdkInt is at
                // least 3.
                if (getBuildSdkInt() >= 3) {
                    this.input.setInputType(viewModelInputType);
                }
                // Enabled is expressed through focusability alone: when it is false, the field
                // can't take focus by touch or otherwise, but no setEnabled call is made.
                this.input.setFocusable(viewModelEnabled);
                this.input.setFocusableInTouchMode(viewModelEnabled);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.input, viewModelText);
                // The listener is the cached OnTextChangedListenerImpl returned by setValue, or
                // null when there is no view model.
                ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setOnTextChanged(this.input, viewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener);
                ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.onFocusChanged(this.input, viewModelOnFocusChangedAndroidViewViewOnFocusChangeListener);
                this.inputLayout.setHint(viewModelHint);
                this.inputLayout.setHintEnabled(viewModelHintEnabled);
                // The error text and the error-enabled flag go through the project's own
                // TextInputLayout adapters, one call each, in this order.
                ru.dorneza.android.apps.mobileemployees.common.ui.textinputlayout.Bindings.setError(this.inputLayout, viewModelErrorMessage);
                ru.dorneza.android.apps.mobileemployees.common.ui.textinputlayout.Bindings.setErrorEnabled(this.inputLayout, viewModelErrorEnabled);
                // Visibility is applied to the inner RelativeLayout, not to the root FrameLayout,
                // so the root stays in place.
                this.mboundView1.setVisibility(viewModelVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelName);
            }
    }
    // Listener Stub Implementations
    public static class OnTextChangedListenerImpl extends ru.dorneza.android.apps.mobileemployees.common.ui.listeners.OnTextChangedListener {
        /**
         * The view model that calls are forwarded to. It is replaced on each rebind through
         * setValue.
         */
        private ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.IntegerItemViewModel value;
        /**
         * Returns null for a null view model, so callers get no listener rather than one that
         * forwards to nothing. Otherwise it returns this same cached instance.
         */
        public OnTextChangedListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.IntegerItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(android.text.Editable editable) {
            // Forwards each text change to the view model's onTextChanged with the edited
            // Editable.
            value.onTextChanged(editable);
        }
    }
    public static class OnFocusChangeListenerImpl implements android.view.View.OnFocusChangeListener {
        /**
         * The view model that focus changes are forwarded to, set by setValue during
         * executeBindings.
         */
        private ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.IntegerItemViewModel value;
        public OnFocusChangeListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.IntegerItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onFocusChange(android.view.View view, boolean hasFocus) {
            // Passes the view and the new focus state unchanged to the view model's
            // onFocusChanged.
            value.onFocusChanged(view, hasFocus);
        }
    }
}
