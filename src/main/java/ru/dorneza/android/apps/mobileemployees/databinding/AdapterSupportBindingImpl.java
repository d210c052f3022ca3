/*
 * Fills a support-list row from its item view model: the title and subtitle texts, the checkbox
 * state, and a checked-change handler on that checkbox. setViewModel and invalidateAll mark
 * mDirtyFlags and request a rebind, and executeBindings snapshots and clears the flags under a
 * lock before refreshing the views. Every view written here is located by a marker in the layout,
 * read into a four-slot array by the constructor. The constructor ends with invalidateAll so that
 * the first pass always runs.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdapterSupportBindingImpl extends AdapterSupportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null: there are no included layouts and no views mapped by id alone, so every
        // slot comes from a layout marker.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * This listener is created once a non-null model is first bound, then only retargeted by
     * setValue on later passes.
     */
    @Nullable
    private OnCheckedChangeListenerImpl mViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;

    public AdapterSupportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3: the root, checkbox, title and subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterSupportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the checkbox, slot 3 the subtitle and slot 2 the title; the 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears each marker tag once its view has been located.
        this.checkbox.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        // Links the root to this binding so that later bind calls on it return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full rebind and replaces the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pending bit from either setViewModel or invalidateAll counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is accepted and routed to setViewModel; other ids return false, and an object
        // of the wrong type throws ClassCastException at the cast.
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.support.viewmodels.SupportAdapterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.support.viewmodels.SupportAdapterItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2, so setViewModel right after construction leaves 0x3 for a
            // single pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the same lock that setViewModel uses means a model set during the pass
        // raises a new bit instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubtitle = null;
        boolean viewModelIsChecked = false;
        java.lang.String viewModelTitle = null;
        ru.dorneza.android.apps.mobileemployees.feature.support.viewmodels.SupportAdapterItemViewModel viewModel = mViewModel;
        OnCheckedChangeListenerImpl viewModelOnCheckedChangeListener = null;

        // Either bit, 0x1 or 0x2, causes the same full refresh.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves null texts, an unchecked box and a null listener.
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                    // read viewModel.isChecked
                    viewModelIsChecked = viewModel.getIsChecked();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();


                    // read viewModel::onCheckedChanged
                    viewModelOnCheckedChangeListener = (((mViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The library's setChecked only touches the box when its current state differs from
            // the value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, viewModelIsChecked);
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setOnCheckedChangeListener(this.checkbox, viewModelOnCheckedChangeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        private ru.dorneza.android.apps.mobileemployees.feature.support.viewmodels.SupportAdapterItemViewModel value;
        public OnCheckedChangeListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.support.viewmodels.SupportAdapterItemViewModel value) {
            this.value = value;
            // Returns null for a null model, so no listener that would fail on its first event is
            // installed.
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // Forwards the button and its new checked state unchanged to the model.
            this.value.onCheckedChanged(arg0, arg1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
