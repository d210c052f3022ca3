/*
 * Pushes an AbstractConstructorViewModel into the form-constructor layout: title and description
 * text, description visibility, the recycler view's adapter and the swipe-refresh callback.
 * setViewModel stores the model, sets dirty bit 0x1, notifies observers and requests a rebind.
 * executeBindings then takes and clears the dirty bits, reads every value from the model (or keeps
 * defaults when the model is null) and writes all of them to the views. The refresh callback is
 * one cached OnRefreshListenerImpl whose target model is swapped on each pass, and it forwards to
 * the model's onSwipeRefresh.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dorneza.android.apps.mobileemployees.R;

public class FragmentFormConstructorBindingImpl extends FragmentFormConstructorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts here. Four views are found through binding tags, and only the scroll
        // view, slot 4, is found by id.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 4);
    }
    // views
    // variables
    private FragmentFormConstructorBindingImpl.OnRefreshListenerImpl mViewModelOnSwipeRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener;

    public FragmentFormConstructorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root swipe-refresh layout, 1 to 3 are title, description and
        // recycler, and 4 is the scroll view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFormConstructorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.description.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Sets the dirty state so the first pass writes defaults or model values to every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit. Together with the model bit 0x1, it is covered by the
                // 0x3 mask in executeBindings.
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
        // 15 is the id of the viewModel variable, the same id setViewModel passes to
        // notifyPropertyChanged.
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel) variable);
        }
        else {
            // Any other id is reported as not handled.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel ViewModel) {
        // The field is written before the flag is set, so the pass triggered below reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable property are notified before the rebind is scheduled.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so one pass uses a single instance even if
        // setViewModel runs meanwhile.
        ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelDescription = null;
        // Defaults when the model is null are null texts, no adapter, no listener and visibility
        // 0, which is View.VISIBLE.
        int viewModelDescriptionVisibility = 0;
        ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.adapters.ItemsAdapter viewModelAdapter = null;
        OnRefreshListenerImpl viewModelOnSwipeRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = null;

        // Either bit, 0x1 for a new model or 0x2 for full invalidation, causes every value to be
        // re-read. For example, after the constructor's invalidateAll, 0x2 & 0x3 = 0x2 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stay, so the views get null texts, a null adapter
                // and a null listener. Otherwise the cached listener is created on first use and
                // retargeted through setValue.
                if (viewModel != null) {
                    // read viewModel.Title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.Description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.DescriptionVisibility
                    viewModelDescriptionVisibility = viewModel.getDescriptionVisibility();
                    // read viewModel.Adapter
                    viewModelAdapter = viewModel.getAdapter();
                    // read viewModel::onSwipeRefresh
                    viewModelOnSwipeRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = (((mViewModelOnSwipeRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener == null) ? (mViewModelOnSwipeRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = new OnRefreshListenerImpl()) : mViewModelOnSwipeRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener).setValue(viewModel));
                }
        }
        // Uses the same mask as the read step, so all five views are written together whichever
        // bit was set.
        if ((dirtyFlags & 0x3L) != 0) {

            // The listener is null when the model is null, because setValue returns null in that
            // case.
            ru.dorneza.android.apps.mobileemployees.common.ui.swiperefreshlayout.Bindings.setOnRefreshListener(this.swipeRefreshLayout, viewModelOnSwipeRefreshAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelDescription);
            // Visibility is applied as the model reports it, or 0 when there is no model.
            this.description.setVisibility(viewModelDescriptionVisibility);
            ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.Bindings.setAdapter(this.recyclerView, viewModelAdapter);
        }
    }
    // Listener Stub Implementations
    public static class OnRefreshListenerImpl implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener{
        private ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel value;
        /**
         * Retargets the listener and returns itself. For a null model it returns null, so no
         * listener is installed for an absent model.
         */
        public OnRefreshListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.AbstractConstructorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onRefresh() {
            // Calls whichever model was last passed to setValue.
            this.value.onSwipeRefresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
