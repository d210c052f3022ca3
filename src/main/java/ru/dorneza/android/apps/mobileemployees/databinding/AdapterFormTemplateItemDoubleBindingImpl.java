/*
 * Binds a DoubleItemViewModel to a form row: a title text, a TextInputLayout with its edit field,
 * and a container layout inside a root frame. Setting the view model sets dirty bit 0x1 and
 * requests a rebind. executeBindings later takes and clears the dirty bits under the object lock,
 * reads each view model property once and pushes the values into the views. Two listener stubs are
 * created on first use and then re-pointed at whichever view model is current, so text and focus
 * events reach it. The dirty bits are the only state shared by the setter, invalidation and the
 * rebind pass, and each access to them is synchronized.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AdapterFormTemplateItemDoubleBindingImpl extends AdapterFormTemplateItemDoubleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null, so mapBindings has no include or id lookups to apply and fills its
        // array only from views carrying binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;
    @NonNull
    private final android.widget.RelativeLayout containerLayout;
    // listeners
    @Nullable
    private OnTextChangedListenerImpl mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener;
    @Nullable
    private OnFocusChangeListenerImpl mViewModelOnFocusChangedAndroidViewViewOnFocusChangeListener;

    public AdapterFormTemplateItemDoubleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots follow the casts below: 0 root frame, 1 container, 2 title, 3 input
        // layout, 4 input field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterFormTemplateItemDoubleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Tags are cleared once the views are mapped, so the layout's binding tags do not stay on
        // the views.
        this.input.setTag(null);
        this.inputLayout.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.containerLayout = (android.widget.RelativeLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.title.setTag(null);
        // Records this binding on the root view, so a later bind on that view can return it.
        setRootTag(root);
        // Forces a first pass even if no view model is ever set, so the views get their default
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces all earlier bits, including the all-ones start value.
                // Bit 0x2 belongs to no variable and only makes the next pass meet the 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has work left.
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
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.DoubleItemViewModel) variable);
        }
        else {
            // Only id 15 is known here; any other id leaves the binding unchanged and reports
            // false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.DoubleItemViewModel ViewModel) {
        // The field is written before the dirty bit, so the pass that the bit triggers reads the
        // new view model. notifyPropertyChanged(15) then tells observers of this binding that the
        // variable changed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so there are no observed fields and no
        // change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared in one locked step. A change arriving during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHint = null;
        java.lang.String viewModelText = null;
        boolean viewModelHintEnabled = false;
        ru.dorneza.android.apps.mobileemployees.common.ui.listeners.OnTextChangedListener viewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener = null;
        int viewModelVisibility = 0;
        boolean viewModelIsEnabled = false;
        java.lang.String viewModelErrorMessage = null;
        int viewModelInputType = 0;
        boolean viewModelErrorEnabled = false;
        ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.DoubleItemViewModel viewModel = mViewModel;
        java.lang.String viewModelName = null;
        android.view.View.OnFocusChangeListener viewModelOnFocusChangedAndroidViewViewOnFocusChangeListener = null;

        // 0x3 covers both the view model bit and the invalidate bit. With a null view model, every
        // local keeps its default: strings null, booleans false, ints 0. For example, the input
        // becomes not focusable and the container gets visibility 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.hint
                    viewModelHint = viewModel.getHint();
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                    // read viewModel.hintEnabled
                    viewModelHintEnabled = viewModel.getHintEnabled();
                    // read viewModel::onTextChanged
                    viewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener = (((mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener == null) ? (mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener = new OnTextChangedListenerImpl()) : mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener).setValue(viewModel));
                    // read viewModel.visibility
                    viewModelVisibility = viewModel.getVisibility();
                    // read viewModel.isEnabled()
                    viewModelIsEnabled = viewModel.isEnabled();
                    // read viewModel.errorMessage
                    viewModelErrorMessage = viewModel.getErrorMessage();
                    // read viewModel.inputType
                    viewModelInputType = viewModel.getInputType();
                    // read viewModel.errorEnabled
                    viewModelErrorEnabled = viewModel.getErrorEnabled();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel::onFocusChanged
                    viewModelOnFocusChangedAndroidViewViewOnFocusChangeListener = (((mViewModelOnFocusChangedAndroidViewViewOnFocusChangeListener == null) ? (mViewModelOnFocusChangedAndroidViewViewOnFocusChangeListener = new OnFocusChangeListenerImpl()) : mViewModelOnFocusChangedAndroidViewViewOnFocusChangeListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The input type is only applied when the build SDK level is 3 or higher.
            if (getBuildSdkInt() >= 3) {
                this.input.setInputType(viewModelInputType);
            }
            // Editing is controlled through focusability, not setEnabled: when isEnabled is false,
            // the field cannot take focus by key or touch.
            this.input.setFocusable(viewModelIsEnabled);
            this.input.setFocusableInTouchMode(viewModelIsEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.input, viewModelText);
            // These listeners are null when the view model is null, so the adapters receive null
            // rather than a stub.
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setOnTextChanged(this.input, viewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener);
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.onFocusChanged(this.input, viewModelOnFocusChangedAndroidViewViewOnFocusChangeListener);
            this.inputLayout.setHint(viewModelHint);
            this.inputLayout.setHintEnabled(viewModelHintEnabled);
            ru.dorneza.android.apps.mobileemployees.common.ui.textinputlayout.Bindings.setError(this.inputLayout, viewModelErrorMessage);
            ru.dorneza.android.apps.mobileemployees.common.ui.textinputlayout.Bindings.setErrorEnabled(this.inputLayout, viewModelErrorEnabled);
            // Visibility is applied to the inner container, not to the root frame, so the frame
            // stays in the list even when the row is hidden.
            this.containerLayout.setVisibility(viewModelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelName);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedListenerImpl extends ru.dorneza.android.apps.mobileemployees.common.ui.listeners.OnTextChangedListener{
        /**
         * The view model that events are forwarded to; it is replaced on each pass.
         */
        private ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.DoubleItemViewModel value;
        public OnTextChangedListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.DoubleItemViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the caller never gets a stub without a
            // target. Otherwise it returns itself, which allows the inline cache-and-set
            // expression above.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(android.text.Editable s) {
            // Only reached through a stub that setValue returned, and that only happens with a
            // non-null value, so value is set here.
            value.onTextChanged(s);
        }
    }
    /**
     * Same pattern as the text stub, but it forwards View focus changes to onFocusChanged with the
     * view and the focus flag.
     */
    public static class OnFocusChangeListenerImpl implements android.view.View.OnFocusChangeListener{
        private ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.DoubleItemViewModel value;
        public OnFocusChangeListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.DoubleItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onFocusChange(android.view.View arg0, boolean arg1) {
            value.onFocusChanged(arg0, arg1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
