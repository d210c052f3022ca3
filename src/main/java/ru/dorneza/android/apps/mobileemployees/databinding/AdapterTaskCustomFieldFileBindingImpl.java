/*
 * Binds a FileItemViewModel to a list row with a RelativeLayout root, a title, a thumbnail and an
 * icon, using the androidx data binding runtime. setViewModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind. The runtime then calls executeBindings, which snapshots and
 * clears the bits, reads the name, visibility and click target from the view model, and writes
 * them to the views. Bit 0x1 marks a new view model and 0x2 a full refresh; both fall under the
 * 0x3 mask, so either one runs the same single update pass.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.FileItemViewModel;

public class AdapterTaskCustomFieldFileBindingImpl extends AdapterTaskCustomFieldFileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 3);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewModelOnAttachmentClickAndroidViewViewOnClickListener;

    /**
     * mapBindings fills a four-slot array: 0 is the root, 1 the title, 2 the thumbnail and 3 the
     * icon.
     */
    public AdapterTaskCustomFieldFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AdapterTaskCustomFieldFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Tags are cleared once mapping is done; the icon needs none cleared because it was
        // located by id.
        this.mboundView0.setTag(null);
        this.imageThumbnail.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (15 == variableId) {
                setViewModel((FileItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FileItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (the local field count given
        // to super is 0), so changes inside the view model show up only after another setViewModel
        // or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        final FileItemViewModel viewModel = mViewModel;
        int viewModelVisibility = 0;
        java.lang.String viewModelName = null;
        OnClickListenerImpl viewModelOnAttachmentClickAndroidViewViewOnClickListenerSetValue = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the defaults stand: visibility 0 (View.VISIBLE), a null
                // title and a null listener, so the row shows blank and the thumbnail stops taking
                // clicks.
                if (viewModel != null) {
                    // read viewModel.visibility
                    viewModelVisibility = viewModel.getVisibility();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel::onAttachmentClick
                    viewModelOnAttachmentClickAndroidViewViewOnClickListenerSetValue = (((mViewModelOnAttachmentClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAttachmentClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnAttachmentClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageThumbnail.setOnClickListener(viewModelOnAttachmentClickAndroidViewViewOnClickListenerSetValue);
            FileItemViewModel.viewModelBinder(this.imageThumbnail, viewModel);
            this.mboundView0.setVisibility(viewModelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FileItemViewModel value;
        public OnClickListenerImpl setValue(FileItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Uses whichever view model the last setValue stored; executeBindings installs this
            // listener only after giving it a non-null one.
            this.value.onAttachmentClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
