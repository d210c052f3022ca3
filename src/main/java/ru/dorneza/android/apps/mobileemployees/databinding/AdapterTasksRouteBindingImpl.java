/*
 * Fills AdapterTasksRouteBinding for one route row by locating the root RelativeLayout, title,
 * subtitle and arrow, then copying the title, subtitle and a click handler from the
 * RouteItemViewModel into them. Pending work is kept in the mDirtyFlags mask: setViewModel sets
 * 0x1 and invalidateAll sets 0x2. executeBindings takes and clears the mask under the object lock
 * before it writes any view.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;

public class AdapterTasksRouteBindingImpl extends AdapterTasksRouteBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the arrow is found by id, at slot 3. The root, title and subtitle fill slots 0, 1
        // and 2 through the tags that the constructor clears afterwards, which is why mapBindings
        // is given 4 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arrow, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private AdapterTasksRouteBindingImpl.OnClickListenerImpl mViewModelOnClickItemAndroidViewViewOnClickListener;

    public AdapterTasksRouteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterTasksRouteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Schedules the first pass with the full-refresh bit, so the row is bound even when there
        // is no view model; a null model then leaves both texts null and sets no click listener.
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
        // 15 is the view model's variable id, and notifyPropertyChanged uses the same id; any
        // other id returns false and changes nothing.
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.RouteItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.RouteItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Using OR keeps a pending 0x2 refresh from being lost before it runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so nothing is observed and every field change
        // is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the mask in one locked step means a setViewModel that races this
            // pass sets its bit again and requests a pass of its own.
            mDirtyFlags = 0;
        }
        ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.RouteItemViewModel viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelSubtitle = null;
        OnClickListenerImpl viewModelOnClickItemAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all three locals stay null. Otherwise the one cached
                // OnClickListenerImpl is reused, and only the model it points to is swapped.
                if (viewModel != null) {
                    // read viewModel.Title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.Subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                    // read viewModel::onClickItem
                    viewModelOnClickItemAndroidViewViewOnClickListener = (((mViewModelOnClickItemAndroidViewViewOnClickListener == null) ? (mViewModelOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickItemAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // Example: after setViewModel alone, dirtyFlags is 0x1 and 0x1 & 0x3 is 1; after
        // invalidateAll it is 0x2, which gives 2. Either way all three views are written.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setOnClickListener(viewModelOnClickItemAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.RouteItemViewModel value;
        public OnClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.RouteItemViewModel value) {
            this.value = value;
            // Returning null for a null model lets the result go straight to setOnClickListener,
            // which then removes the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The listener is attached only after setValue has received a non-null model, so value
            // is set when a click arrives here.
            this.value.onClickItem(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
