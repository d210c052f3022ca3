/*
 * Binds a PictureItemViewModel to a row holding a title, a thumbnail and an icon. setViewModel or
 * invalidateAll marks a bit and requests a rebind, and executeBindings later drains the flags and
 * pushes the view model's name, visibility and click handler into the views. The thumbnail image
 * itself is left to PictureItemViewModel.viewModelBinder, which receives the view model even when
 * it is null.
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
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.PictureItemViewModel;

public class AdapterTaskCustomFieldPictureBindingImpl extends AdapterTaskCustomFieldPictureBinding {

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

    public AdapterTaskCustomFieldPictureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 3 of the mapped array is filled through sViewsWithIds by the icon's id; slots 0 to
        // 2 hold the root, title and thumbnail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AdapterTaskCustomFieldPictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageThumbnail.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // The first executeBindings pass therefore writes every view even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment discards any pending 0x1 bit, which is harmless since
            // executeBindings treats both bits under one mask.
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
            // Only variable id 15, the id also notified by setViewModel, is routed; an object of
            // another class throws ClassCastException, and any other id returns false.
            if (15 == variableId) {
                setViewModel((PictureItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PictureItemViewModel ViewModel) {
        // The field is written outside the lock; only the dirty bit is guarded before the rebind
        // is requested.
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
            dirtyFlags = mDirtyFlags;
            // Copy-and-clear under the lock means a setViewModel arriving mid-pass sets a fresh
            // bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        final PictureItemViewModel viewModel = mViewModel;
        int viewModelVisibility = 0;
        java.lang.String viewModelName = null;
        OnClickListenerImpl viewModelOnAttachmentClickAndroidViewViewOnClickListenerSetValue = null;

        if ((dirtyFlags & 0x3L) != 0) {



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
            PictureItemViewModel.viewModelBinder(this.imageThumbnail, viewModel);
            this.mboundView0.setVisibility(viewModelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PictureItemViewModel value;
        /**
         * One listener instance per binding is reused and retargeted on every pass rather than
         * allocated anew.
         */
        public OnClickListenerImpl setValue(PictureItemViewModel value) {
            this.value = value;
            // A null view model yields a null listener, so setOnClickListener clears clicks
            // instead of installing one that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAttachmentClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
