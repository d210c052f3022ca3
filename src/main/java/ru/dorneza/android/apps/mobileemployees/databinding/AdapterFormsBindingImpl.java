/*
 * Binds a FormsAdapterItemViewModel onto one row of the forms list: a clickable RelativeLayout
 * root, an icon, title, task subtitle, date, draft label, sync progress bar and a sync error
 * image. setViewModel or invalidateAll sets a dirty bit and schedules a rebind. executeBindings
 * then reads each row value from the view model once and writes the texts, visibilities, icon
 * drawable and click listener. Taps anywhere on the row reach the view model's onSelectClick
 * through one cached listener.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.dorneza.android.apps.mobileemployees.feature.forms.formslist.viewmodels.FormsAdapterItemViewModel;

public class AdapterFormsBindingImpl extends AdapterFormsBinding {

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
    private final RelativeLayout mboundView0;
    /**
     * This image has no public field in the base class; its visibility comes from
     * getSyncErrorVisibility.
     */
    @NonNull
    private final AppCompatImageView mboundView7;
    // variables
    private OnClickListenerImpl mViewModelOnSelectClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation; -1 keeps all bits set until
     * the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AdapterFormsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views are collected: 0 root, 1 icon, 2 title, 3 task, 4 date, 5 draft, 6 progress
        // bar, 7 sync error image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterFormsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (ProgressBar) bindings[6]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        this.date.setTag(null);
        this.draft.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (AppCompatImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.syncWaitProgress.setTag(null);
        this.task.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Runs a first pass so the row shows defaults before any view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops a pending 0x1 bit, harmless since both bits cause the same full
                // refresh.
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
        // Only variable id 15 is handled; others return false.
        if (15 == variableId) {
            setViewModel((FormsAdapterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FormsAdapterItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable property hear of the change before the rebind is scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered (count 0), so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared together under the lock, so a change made during the pass
        // schedules its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.getDraftVisibility()
        int viewModelDraftVisibility = 0;
        // viewModel.getSyncErrorVisibility()
        int viewModelSyncErrorVisibility = 0;
        // viewModel.getSentOrDraftDrawable()
        Drawable viewModelSentOrDraftDrawable = null;
        // viewModel.getDate()
        String viewModelDate = null;
        // viewModel
        FormsAdapterItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelBoolean = false;
        // viewModel.getSubtitleVisibility()
        int viewModelSubtitleVisibility = 0;
        // viewModel.getSyncProgressVisibility()
        int viewModelSyncProgressVisibility = 0;
        // viewModel.getSubtitle()
        String viewModelSubtitle = null;
        // viewModel.getName()
        String viewModelName = null;
        // viewModel.OnSelectClick
        OnClickListenerImpl viewModelOnSelectClickAndroidViewViewOnClickListener = null;

        // With a null view model every visibility stays 0, View.VISIBLE, so the draft label,
        // progress bar, error image and subtitle all show, with null texts, no icon and no click
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {
                // viewModel != null
                viewModelBoolean = (viewModel) != (null);
                if (viewModelBoolean) {
                    viewModelDraftVisibility = viewModel.getDraftVisibility();
                    viewModelSyncErrorVisibility = viewModel.getSyncErrorVisibility();
                    viewModelSentOrDraftDrawable = viewModel.getSentOrDraftDrawable();
                    viewModelDate = viewModel.getDate();
                    viewModelSubtitleVisibility = viewModel.getSubtitleVisibility();
                    viewModelSyncProgressVisibility = viewModel.getSyncProgressVisibility();
                    viewModelSubtitle = viewModel.getSubtitle();
                    viewModelName = viewModel.getName();
                    if (mViewModelOnSelectClickAndroidViewViewOnClickListener == null) {
                        mViewModelOnSelectClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // Reached only with a non-null view model, so setValue returns the cached
                    // listener here.
                    viewModelOnSelectClickAndroidViewViewOnClickListener = mViewModelOnSelectClickAndroidViewViewOnClickListener.setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.date, viewModelDate);
            this.draft.setVisibility(viewModelDraftVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelSentOrDraftDrawable);
            // The listener sits on the root, so a tap anywhere on the row reaches onSelectClick;
            // null removes an earlier listener.
            this.mboundView0.setOnClickListener(viewModelOnSelectClickAndroidViewViewOnClickListener);
            this.mboundView7.setVisibility(viewModelSyncErrorVisibility);
            this.syncWaitProgress.setVisibility(viewModelSyncProgressVisibility);
            TextViewBindingAdapter.setText(this.task, viewModelSubtitle);
            // The subtitle text and its visibility come from separate getters, so a row may carry
            // subtitle text while hiding it.
            this.task.setVisibility(viewModelSubtitleVisibility);
            TextViewBindingAdapter.setText(this.title, viewModelName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private FormsAdapterItemViewModel value;
        public OnClickListenerImpl setValue(FormsAdapterItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { 
            // value is non-null whenever this listener is attached, because setValue returns this
            // instance only for a non-null view model.
            this.value.onSelectClick( arg0); 
        }
    }
}
