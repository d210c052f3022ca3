/*
 * Binds one selection row of a form template to a SelectItemViewModel. setViewModel stores the
 * model and sets dirty bit 0x1, invalidateAll sets bit 0x2, and both schedule a rebind instead of
 * binding at once. executeBindings later takes and clears those bits under the object lock, reads
 * each model property once, and writes the values into the title, the text input, its layout and
 * the container's visibility. One reusable OnClickListenerImpl is given to both the arrow and the
 * input, and it forwards their clicks to the model's onSelectClick.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AdapterFormTemplateItemSelectBindingImpl extends AdapterFormTemplateItemSelectBinding {

    /**
     * Both stay null, so mapBindings gets no included layouts and no id-only views, and only the
     * tagged views fill the bindings array.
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
    /**
     * Kept across rebinds so that a listener object is created only on the first pass that has a
     * non-null model; later passes reuse it.
     */
    @Nullable
    private OnClickListenerImpl mViewModelOnSelectClickAndroidViewViewOnClickListener;

    public AdapterFormTemplateItemSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-slot array from the view tree, and the private constructor casts
        // it as 0 frame root, 1 relative layout, 2 title, 3 input layout, 4 input, 5 arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterFormTemplateItemSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable fields are watched, which is why onFieldChange
        // just returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The tags that let mapBindings find these views are cleared once the lookup is done.
        this.arrow.setTag(null);
        this.input.setTag(null);
        this.inputLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.title.setTag(null);
        // Links the root view to this binding so a later lookup on the same view finds this
        // instance.
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 and schedules the first pass, so the views
        // get default values even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR, so a pending 0x1 is dropped; both
                // bits fall under the same 0x3 mask, so the next pass does the same work either
                // way.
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
        // Only variable id 15 is accepted; any other id returns false and nothing changes.
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.SelectItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.SelectItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses when it reads and clears the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // Asks for a deferred rebind; the views change only when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setViewModel that arrives
        // mid-pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what a null model produces: null texts, false flags, visibility 0
        // (View.VISIBLE), input type 0 and a null listener that removes the click handlers.
        java.lang.String viewModelHint = null;
        java.lang.String viewModelText = null;
        boolean viewModelHintEnabled = false;
        ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.SelectItemViewModel viewModel = mViewModel;
        int viewModelVisibility = 0;
        java.lang.String viewModelErrorMessage = null;
        int viewModelInputType = 0;
        android.view.View.OnClickListener viewModelOnSelectClickAndroidViewViewOnClickListener = null;
        boolean viewModelErrorEnabled = false;
        java.lang.String viewModelName = null;

        // For example, after setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so every
        // property is read again.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.hint
                    viewModelHint = viewModel.getHint();
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                    // read viewModel.hintEnabled
                    viewModelHintEnabled = viewModel.getHintEnabled();
                    // read viewModel.visibility
                    viewModelVisibility = viewModel.getVisibility();
                    // read viewModel.errorMessage
                    viewModelErrorMessage = viewModel.getErrorMessage();
                    // read viewModel.inputType
                    viewModelInputType = viewModel.getInputType();
                    // read viewModel.errorEnabled
                    viewModelErrorEnabled = viewModel.getErrorEnabled();
                    // read viewModel.name
                    viewModelName = viewModel.getName();


                    if (mViewModelOnSelectClickAndroidViewViewOnClickListener == null) {
                        mViewModelOnSelectClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // The return value of setValue is ignored; the local takes the field itself.
                    mViewModelOnSelectClickAndroidViewViewOnClickListener.setValue(viewModel);
                    viewModelOnSelectClickAndroidViewViewOnClickListener = mViewModelOnSelectClickAndroidViewViewOnClickListener;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.arrow.setOnClickListener(viewModelOnSelectClickAndroidViewViewOnClickListener);
            this.input.setOnClickListener(viewModelOnSelectClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.input, viewModelText);
            this.inputLayout.setHint(viewModelHint);
            this.inputLayout.setHintEnabled(viewModelHintEnabled);
            // The error text and the error switch go through the project's textinputlayout
            // Bindings adapters rather than through direct setters.
            ru.dorneza.android.apps.mobileemployees.common.ui.textinputlayout.Bindings.setError(this.inputLayout, viewModelErrorMessage);
            ru.dorneza.android.apps.mobileemployees.common.ui.textinputlayout.Bindings.setErrorEnabled(this.inputLayout, viewModelErrorEnabled);
            this.mboundView1.setVisibility(viewModelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelName);
            // The input type is applied only when the build SDK level is at least 3.
            if (getBuildSdkInt() >= 3) {
                this.input.setInputType(viewModelInputType);
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.SelectItemViewModel value;
        public OnClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.SelectItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSelectClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
