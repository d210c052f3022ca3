/*
 * Binds a TextItemViewModel onto a form-template text item, whose views are a FrameLayout root, a
 * RelativeLayout container, a title, a TextInputLayout and its TextInputEditText. Setting the view
 * model marks a dirty bit and requests a rebind. executeBindings later snapshots and clears the
 * flags under a lock, reads each value from the view model once and pushes them all to the views.
 * Edited text and focus changes on the input flow back to the view model through two cached
 * listener objects, which setValue re-points at the current view model.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.text.Editable;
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

import ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters;
import ru.dorneza.android.apps.mobileemployees.common.ui.listeners.OnTextChangedListener;
import ru.dorneza.android.apps.mobileemployees.common.ui.textinputlayout.Bindings;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.TextItemViewModel;

public class AdapterFormTemplateItemTextBindingImpl extends AdapterFormTemplateItemTextBinding {

    /**
     * There are no included layouts and no views found only by id, so mapBindings locates every
     * view from its layout tag.
     */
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
    private OnTextChangedListenerImpl mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener;
    private OnFocusChangeListenerImpl mViewModelOnFocusChangedAndroidViewViewOnFocusChangeListener;
    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation; the initial -1 keeps every
     * bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public AdapterFormTemplateItemTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the bindings array: index 0 is the root FrameLayout, 1 the
        // RelativeLayout, 2 the title, 3 the input layout and 4 the input field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdapterFormTemplateItemTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[4]
            , (TextInputLayout) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        // The tags used to find the views are cleared once the views are captured, and setRootTag
        // links this binding to the root view.
        this.input.setTag(null);
        this.inputLayout.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so the views get defaults even if setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning drops a pending 0x1 bit, which changes nothing because either bit triggers the
        // same full refresh.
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
        // Only variable id 15 is accepted; any other id leaves the binding untouched and returns
        // false so the caller knows it was not consumed.
        if (15 == variableId) {
            setViewModel((TextItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TextItemViewModel ViewModel) {
        // The field is written before the dirty bit so the next executeBindings reads this view
        // model; observers of the bindable property are notified before the rebind is requested.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given a local field count of 0, so no observed field exists and this never
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setViewModel arriving mid-pass sets its bit
        // again and requests another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelBoolean = false;
        // viewModel.getHint()
        String viewModelHint = null;
        // viewModel.getText()
        String viewModelText = null;
        // viewModel.getHintEnabled()
        boolean viewModelHintEnabled = false;
        // viewModel
        TextItemViewModel viewModel = mViewModel;
        OnTextChangedListenerImpl viewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChanged = null;
        // viewModel.getVisibility()
        int viewModelVisibility = 0;
        // viewModel.isEnabled()
        boolean viewModelEnabled = false;
        OnFocusChangeListenerImpl viewModelOnFocusChangedAndroidViewViewOnFocusChangeListener = null;
        // viewModel.getErrorMessage()
        String viewModelErrorMessage = null;
        // viewModel.getInputType()
        int viewModelInputType = 0;
        // viewModel.getErrorEnabled()
        boolean viewModelErrorEnabled = false;
        // viewModel.getName()
        String viewModelName = null;

        // The mask 0x3 covers both dirty bits, so any pending change refreshes the whole item from
        // one snapshot of the view model.
        if ((dirtyFlags & 0x3L) != 0) {
                // viewModel != null
                viewModelBoolean = (viewModel) != (null);
                if (viewModelBoolean) {
                    viewModelHint = viewModel.getHint();
                    viewModelText = viewModel.getText();
                    viewModelHintEnabled = viewModel.getHintEnabled();
                    if (mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener == null) {
                        mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener = new OnTextChangedListenerImpl();
                    }
                    // setValue returns null only for a null argument, and this branch runs only
                    // with a non-null view model, so the cached listener comes back here.
                    viewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChanged = mViewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChangedListener.setValue(viewModel);
                    viewModelVisibility = viewModel.getVisibility();
                    viewModelEnabled = viewModel.isEnabled();
                    viewModelErrorMessage = viewModel.getErrorMessage();
                    viewModelInputType = viewModel.getInputType();
                    viewModelErrorEnabled = viewModel.getErrorEnabled();
                    viewModelName = viewModel.getName();
                    if (mViewModelOnFocusChangedAndroidViewViewOnFocusChangeListener == null) {
                        mViewModelOnFocusChangedAndroidViewViewOnFocusChangeListener = new OnFocusChangeListenerImpl();
                    }
                    viewModelOnFocusChangedAndroidViewViewOnFocusChangeListener = mViewModelOnFocusChangedAndroidViewViewOnFocusChangeListener.setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.input, viewModelText);
            // Focusability follows isEnabled; with no view model it defaults to false, so the
            // field cannot take focus.
            this.input.setFocusable(viewModelEnabled);
            this.input.setFocusableInTouchMode(viewModelEnabled);
            BindingAdapters.setOnTextChanged(this.input, viewModelOnTextChangedRuDornezaAndroidAppsMobileemployeesCommonUiListenersOnTextChanged);
            BindingAdapters.onFocusChanged(this.input, viewModelOnFocusChangedAndroidViewViewOnFocusChangeListener);
            this.inputLayout.setHint(viewModelHint);
            this.inputLayout.setHintEnabled(viewModelHintEnabled);
            Bindings.setError(this.inputLayout, viewModelErrorMessage);
            Bindings.setErrorEnabled(this.inputLayout, viewModelErrorEnabled);
            // With no view model this is 0, View.VISIBLE, so the container stays shown with empty
            // texts.
            this.mboundView1.setVisibility(viewModelVisibility);
            TextViewBindingAdapter.setText(this.title, viewModelName);
            if(getBuildSdkInt() >= 3) {
                this.input.setInputType(viewModelInputType);
            }
        }
    }
    // Listener Stub Implementations
    public static class OnFocusChangeListenerImpl implements View.OnFocusChangeListener{
        private TextItemViewModel value;
        public OnFocusChangeListenerImpl setValue(TextItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onFocusChange(View arg0, boolean arg1) {
            // value is non-null whenever this listener reaches a view, because setValue returns
            // this instance only for a non-null view model.
            this.value.onFocusChanged( arg0,  arg1); 
        }
    }
    /**
     * Same pattern as the focus listener, passing the Editable straight to the view model's
     * onTextChanged.
     */
    public static class OnTextChangedListenerImpl extends OnTextChangedListener{
        private TextItemViewModel value;
        public OnTextChangedListenerImpl setValue(TextItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged( Editable arg0) { 
             this.value.onTextChanged( arg0); 
        }
    }
}
