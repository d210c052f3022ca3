/*
 * Binds one task page of the pager to a TaskAdapterItemViewModel. The constructor maps the
 * inflated view tree into 25 slots and keeps typed references to the plain views and to nine
 * included child bindings, then invalidates so the first frame gets filled. Setting the view model
 * marks a dirty bit and asks for a rebind. executeBindings later reads the model's getters and
 * pushes texts, visibilities, adapters and click listeners into the views and child bindings, then
 * flushes each child. The single mDirtyFlags field, always touched inside synchronized(this), is
 * the state shared by the setters, the child-change callbacks and executeBindings; clicks flow
 * back through small cached listener classes that forward to the model's handler methods.
 */
package ru.dorneza.android.apps.mobileemployees.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import ru.dorneza.android.apps.mobileemployees.R;

/**
 * Each of the nine included bindings is registered as a contained binding here, and invalidation,
 * pending-binding checks, lifecycle owner and the final flush are all applied to those same nine,
 * so a new include must be added to every one of those places.
 */
public class AdapterTaskPagerItemBindingImpl extends AdapterTaskPagerItemBinding  {

    /**
     * Built once in the static block and shared by every instance through mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag; R.id.swipeRefreshLayout, nestedScrollView and
     * tv_description_expand_collapse land in slots 22, 23 and 24, which the private constructor
     * hands to the base as the swipe-refresh layout, scroll view and text view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 25 is the total slot count and must equal the 25 passed to mapBindings in the public
        // constructor; slots 0 to 24 are all read in the private constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        // The three arrays are matched by position, so names, slots and layout resources must stay
        // in the same order; the leading 1 is the slot of the parent view that holds these
        // includes, the LinearLayoutCompat kept as mboundView1. For example, layout_task_header
        // goes to slot 13 and becomes header, and the first layout_task_person_double goes to slot
        // 17 and becomes mboundView14.
        sIncludes.setIncludes(1, 
            new String[] {"layout_task_header", "layout_task_double", "layout_task_double", "layout_task_double", "layout_task_person_double", "layout_task_single", "layout_task_person_double", "layout_task_single", "layout_task_single"},
            new int[] {13, 14, 15, 16, 17, 18, 19, 20, 21},
            new int[] {R.layout.layout_task_header, R.layout.layout_task_double, R.layout.layout_task_double, R.layout.layout_task_double, R.layout.layout_task_person_double, R.layout.layout_task_single, R.layout.layout_task_person_double, R.layout.layout_task_single, R.layout.layout_task_single});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 22);
        sViewsWithIds.put(R.id.nestedScrollView, 23);
        sViewsWithIds.put(R.id.tv_description_expand_collapse, 24);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * mboundView11, mboundView12 and mboundView13 share the double-row layout and are filled from
     * the map object, the first address and the second address respectively.
     */
    @NonNull
    private final ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskDoubleBinding mboundView11;
    /**
     * Plain view in slot 11; it is only ever given a visibility, the same attachmentsVisibility
     * value used for the attachments list, so the two appear and disappear together.
     */
    @NonNull
    private final android.view.View mboundView111;
    @NonNull
    private final ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskDoubleBinding mboundView12;
    @NonNull
    private final ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskDoubleBinding mboundView13;
    @NonNull
    private final ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskPersonDoubleBinding mboundView14;
    @NonNull
    private final ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskPersonDoubleBinding mboundView15;
    @NonNull
    private final ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskSingleBinding mboundView16;
    /**
     * mboundView2 through mboundView9 are only ever given a visibility in executeBindings; each
     * follows one of the model's visibility getters, some shared with rows elsewhere in the page.
     */
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.view.View mboundView9;
    // variables
    private AdapterTaskPagerItemBindingImpl.OnClickListenerImpl mViewModelOnClickAddressAndroidViewViewOnClickListener;
    /**
     * These listener fields start null, are created on the first bind that has a non-null model,
     * and are then reused for every later bind with only their target model swapped, so a rebind
     * does not allocate new listeners.
     */
    private AdapterTaskPagerItemBindingImpl.OnClickListenerImpl1 mViewModelOnClickClientPhoneAndroidViewViewOnClickListener;
    private AdapterTaskPagerItemBindingImpl.OnClickListenerImpl2 mViewModelOnClickManagerPhoneAndroidViewViewOnClickListener;
    private AdapterTaskPagerItemBindingImpl.OnClickListenerImpl3 mViewModelOnClickMapObjectAndroidViewViewOnClickListener;
    private AdapterTaskPagerItemBindingImpl.OnClickListenerImpl4 mViewModelOnClickSecondAddressAndroidViewViewOnClickListener;
    private AdapterTaskPagerItemBindingImpl.OnLongClickListenerImpl mViewModelOnLongClickAndroidViewViewOnLongClickListener;

    /**
     * mapBindings walks the view tree under root and fills a 25-slot array using the binding tags,
     * the include table and the id table; the private constructor then casts each slot to its
     * expected type, so a layout change that moves a view to another slot would break those casts.
     */
    public AdapterTaskPagerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private AdapterTaskPagerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of locally observed fields, the three child bindings whose changes
        // arrive in onFieldChange with ids 0, 1 and 2; the slot order of the remaining arguments
        // must match the base constructor's parameter order.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskSingleBinding) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskHeaderBinding) bindings[13]
            , (ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskSingleBinding) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[23]
            , (ru.dorneza.android.apps.mobileemployees.common.ui.swiperefreshlayout.BetterSwipeRefreshLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            );
        // Once a tagged view has been stored, its layout tag is set to null; setRootTag near the
        // end then records this binding on the root view.
        this.attachmentsList.setTag(null);
        // setContainedBinding makes this object the parent of the child binding, so the child's
        // rebind requests are routed through this binding.
        setContainedBinding(this.clientPhone);
        this.customFieldsList.setTag(null);
        this.description.setTag(null);
        setContainedBinding(this.header);
        setContainedBinding(this.managerPhone);
        // Slots 0 and 1 are the page's root CoordinatorLayout and the LinearLayoutCompat holding
        // the includes; beyond clearing their tags nothing in this class writes to them.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskDoubleBinding) bindings[14];
        setContainedBinding(this.mboundView11);
        this.mboundView111 = (android.view.View) bindings[11];
        this.mboundView111.setTag(null);
        this.mboundView12 = (ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskDoubleBinding) bindings[15];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskDoubleBinding) bindings[16];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskPersonDoubleBinding) bindings[17];
        setContainedBinding(this.mboundView14);
        this.mboundView15 = (ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskPersonDoubleBinding) bindings[19];
        setContainedBinding(this.mboundView15);
        this.mboundView16 = (ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskSingleBinding) bindings[21];
        setContainedBinding(this.mboundView16);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        // Must come after every field above is assigned, because the root tag is how the binding
        // is later found from the view.
        setRootTag(root);
        // The field initializer sets mDirtyFlags to all ones, but invalidateAll here overwrites it
        // with 0x10 and schedules the first bind, so a fresh instance shows its fixed icons and
        // titles even before any view model is set.
        invalidateAll();
    }

    /**
     * Assigns exactly 0x10 rather than OR-ing, discarding any other pending bits; because
     * executeBindings tests the mask 0x18, this bit alone still reruns the model block, so views
     * are refreshed from whatever mViewModel currently holds, including null. Each child is
     * invalidated too, then one rebind is requested for the whole tree.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        header.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        managerPhone.invalidateAll();
        mboundView15.invalidateAll();
        clientPhone.invalidateAll();
        mboundView16.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true as soon as this binding has any dirty bit, otherwise asks the nine children in
     * turn and stops at the first that has pending work; false only when every one is clean. The
     * own flags are read under the lock and the children are checked outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (managerPhone.hasPendingBindings()) {
            return true;
        }
        if (mboundView15.hasPendingBindings()) {
            return true;
        }
        if (clientPhone.hasPendingBindings()) {
            return true;
        }
        if (mboundView16.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 15 is accepted; any other id returns false and changes nothing. For id 15 a
     * non-null object of another type makes the cast throw ClassCastException, while null is
     * passed through to setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the id of the viewModel variable
        if (15 == variableId) {
            setViewModel((ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting bit 0x8 leaves 0x10 untouched, so a model set later reruns only the model-driven
     * block and not the fixed icons. notifyPropertyChanged(15) tells observers of this binding
     * that the viewModel variable changed, and requestRebind schedules executeBindings; a null
     * model is accepted and the next pass then writes defaults into the views.
     */
    @Override
    public void setViewModel(@Nullable ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * The same owner is handed to each of the nine children so they all run under the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
        mboundView14.setLifecycleOwner(lifecycleOwner);
        managerPhone.setLifecycleOwner(lifecycleOwner);
        mboundView15.setLifecycleOwner(lifecycleOwner);
        clientPhone.setLifecycleOwner(lifecycleOwner);
        mboundView16.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * A true return tells the base class that a dirty bit was set and a rebind is needed;
     * localFieldId values other than 0, 1 and 2 fall through to false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeManagerPhone((ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskSingleBinding) object, fieldId);
            case 1 :
                return onChangeHeader((ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskHeaderBinding) object, fieldId);
            case 2 :
                return onChangeClientPhone((ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskSingleBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means any property changed
    private boolean onChangeManagerPhone(ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskSingleBinding ManagerPhone, int fieldId) {
        // A notification about one specific property of the child returns false and sets nothing
        // here. The bits 0x1, 0x2 and 0x4 are never tested on their own in executeBindings, so
        // they only cause a pass to run; the work then done for them is the executeBindingsOn
        // calls at its end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for managerPhone, with bit 0x2 for the header include.
     */
    private boolean onChangeHeader(ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskHeaderBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for managerPhone, with bit 0x4 for the client phone include.
     */
    private boolean onChangeClientPhone(ru.dorneza.android.apps.mobileemployees.databinding.LayoutTaskSingleBinding ClientPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Worked example of the masks: after construction the flags are 0x10, and both 0x10 & 0x18 and
     * 0x10 & 0x10 are nonzero, so both blocks run. After setViewModel alone the flags are 0x8; 0x8
     * & 0x18 is nonzero but 0x8 & 0x10 is zero, so only model values are pushed. After only a
     * header change the flags are 0x2, neither block runs, and only the child flushes at the end.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed in one locked step, so a setter that runs while this pass is
        // in progress sets bits for the next pass instead of having them wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSecondAddressDistance = null;
        java.lang.String viewModelManagerPhoneTitle = null;
        java.lang.String viewModelClientPhoneTitle = null;
        java.lang.String viewModelMapObjectAddress = null;
        java.lang.String viewModelSecondAddress = null;
        // The model is read once into a local so the whole pass uses one model even if
        // setViewModel runs meanwhile.
        ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel viewModel = mViewModel;
        java.lang.String viewModelClientName = null;
        // These defaults are what reach the views when viewModel is null: null texts, adapters and
        // listeners, and visibility 0, which is View.VISIBLE.
        int viewModelAddressesVisibility = 0;
        int viewModelAddressVisibility = 0;
        java.lang.String viewModelAddress = null;
        int viewModelAttachmentsVisibility = 0;
        RecyclerView.Adapter viewModelAttachmentsAdapter = null;
        java.lang.String viewModelManagerName = null;
        int viewModelClientPhoneVisibility = 0;
        java.lang.String viewModelDescription = null;
        AdapterTaskPagerItemBindingImpl.OnClickListenerImpl4 viewModelOnClickSecondAddressAndroidViewViewOnClickListener = null;
        AdapterTaskPagerItemBindingImpl.OnClickListenerImpl2 viewModelOnClickManagerPhoneAndroidViewViewOnClickListener = null;
        AdapterTaskPagerItemBindingImpl.OnClickListenerImpl3 viewModelOnClickMapObjectAndroidViewViewOnClickListener = null;
        int viewModelDescriptionVisibility = 0;
        java.lang.String viewModelCustomFieldsError = null;
        int viewModelSecondAddressVisibility = 0;
        int customFieldsListVisibility = 0;
        java.lang.CharSequence viewModelDescriptionHtmlDescription = null;
        java.lang.String viewModelAddressDistance = null;
        java.lang.String viewModelMapObjectTitle = null;
        int viewModelCustomFieldsErrorVisibility = 0;
        AdapterTaskPagerItemBindingImpl.OnClickListenerImpl1 viewModelOnClickClientPhoneAndroidViewViewOnClickListener = null;
        int viewModelPersonVisibility = 0;
        RecyclerView.Adapter customFieldsListAdapter = null;
        AdapterTaskPagerItemBindingImpl.OnLongClickListenerImpl viewModelDescriptionOnLongClickAndroidViewViewOnLongClickListener = null;
        AdapterTaskPagerItemBindingImpl.OnClickListenerImpl viewModelOnClickAddressAndroidViewViewOnClickListener = null;
        int viewModelClientNameVisibility = 0;
        int viewModelManagerVisibility = 0;
        int viewModelMapObjectVisibility = 0;

        if (((dirtyFlags & 0x18L) != 0)) {
            // Each getter is called once here even when its value feeds several views;
            // managerVisibility, for instance, is used for three views in the apply block.
            if (viewModel != null) {
                // read viewModel::onClickAddress
                if (mViewModelOnClickAddressAndroidViewViewOnClickListener == null) {
                    // Created once and then kept in the field; setValue points it at the current
                    // model and, because the model is non-null inside this branch, returns the
                    // listener itself.
                    mViewModelOnClickAddressAndroidViewViewOnClickListener = new AdapterTaskPagerItemBindingImpl.OnClickListenerImpl();
                }
                viewModelOnClickAddressAndroidViewViewOnClickListener = mViewModelOnClickAddressAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel.secondAddressDistance
                viewModelSecondAddressDistance = viewModel.getSecondAddressDistance();
                // read viewModel::onClickClientPhone
                if (mViewModelOnClickClientPhoneAndroidViewViewOnClickListener == null) {
                    mViewModelOnClickClientPhoneAndroidViewViewOnClickListener = new AdapterTaskPagerItemBindingImpl.OnClickListenerImpl1();
                }
                viewModelOnClickClientPhoneAndroidViewViewOnClickListener = mViewModelOnClickClientPhoneAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel.addressesVisibility
                viewModelAddressesVisibility = viewModel.getAddressesVisibility();
                // read viewModel::onLongClick
                if (mViewModelOnLongClickAndroidViewViewOnLongClickListener == null) {
                    mViewModelOnLongClickAndroidViewViewOnLongClickListener = new AdapterTaskPagerItemBindingImpl.OnLongClickListenerImpl();
                }
                viewModelDescriptionOnLongClickAndroidViewViewOnLongClickListener = mViewModelOnLongClickAndroidViewViewOnLongClickListener.setValue(viewModel);
                // read viewModel.secondAddress
                viewModelSecondAddress = viewModel.getSecondAddress();
                // read viewModel.mapObjectAddress
                viewModelMapObjectAddress = viewModel.getMapObjectAddress();
                // read viewModel.attachmentsAdapter
                viewModelAttachmentsAdapter = viewModel.getAttachmentsAdapter();
                // read viewModel.description
                viewModelDescription = viewModel.getDescription();
                // read viewModel.address
                viewModelAddress = viewModel.getAddress();
                // read viewModel.descriptionVisibility
                viewModelDescriptionVisibility = viewModel.getDescriptionVisibility();
                // read viewModel.customFieldsVisibility
                customFieldsListVisibility = viewModel.getCustomFieldsVisibility();
                // read viewModel::onClickManagerPhone
                if (mViewModelOnClickManagerPhoneAndroidViewViewOnClickListener == null) {
                    mViewModelOnClickManagerPhoneAndroidViewViewOnClickListener = new AdapterTaskPagerItemBindingImpl.OnClickListenerImpl2();
                }
                viewModelOnClickManagerPhoneAndroidViewViewOnClickListener = mViewModelOnClickManagerPhoneAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel.customFieldsErrorVisibility
                viewModelCustomFieldsErrorVisibility = viewModel.getCustomFieldsErrorVisibility();
                // read viewModel::onClickMapObject
                if (mViewModelOnClickMapObjectAndroidViewViewOnClickListener == null) {
                    mViewModelOnClickMapObjectAndroidViewViewOnClickListener = new AdapterTaskPagerItemBindingImpl.OnClickListenerImpl3();
                }
                viewModelOnClickMapObjectAndroidViewViewOnClickListener = mViewModelOnClickMapObjectAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel.mapObjectVisibility
                viewModelMapObjectVisibility = viewModel.getMapObjectVisibility();
                // read viewModel.personVisibility
                viewModelPersonVisibility = viewModel.getPersonVisibility();
                // read viewModel.secondAddressVisibility
                viewModelSecondAddressVisibility = viewModel.getSecondAddressVisibility();
                // read viewModel::onClickSecondAddress
                if (mViewModelOnClickSecondAddressAndroidViewViewOnClickListener == null) {
                    mViewModelOnClickSecondAddressAndroidViewViewOnClickListener = new AdapterTaskPagerItemBindingImpl.OnClickListenerImpl4();
                }
                viewModelOnClickSecondAddressAndroidViewViewOnClickListener = mViewModelOnClickSecondAddressAndroidViewViewOnClickListener.setValue(viewModel);
                // read viewModel.attachmentsVisibility
                viewModelAttachmentsVisibility = viewModel.getAttachmentsVisibility();
                // read viewModel.clientPhone
                viewModelClientPhoneTitle = viewModel.getClientPhone();
                // read viewModel.addressDistance
                viewModelAddressDistance = viewModel.getAddressDistance();
                // read viewModel.managerPhone
                viewModelManagerPhoneTitle = viewModel.getManagerPhone();
                // read viewModel.clientName
                viewModelClientName = viewModel.getClientName();
                // read viewModel.clientPhoneVisibility
                viewModelClientPhoneVisibility = viewModel.getClientPhoneVisibility();
                // read viewModel.addressVisibility
                viewModelAddressVisibility = viewModel.getAddressVisibility();
                // read viewModel.mapObjectTitle
                viewModelMapObjectTitle = viewModel.getMapObjectTitle();
                // read viewModel.managerName
                viewModelManagerName = viewModel.getManagerName();
                // read viewModel.customFieldsError
                viewModelCustomFieldsError = viewModel.getCustomFieldsError();
                // read viewModel.customFieldsAdapter
                customFieldsListAdapter = viewModel.getCustomFieldsAdapter();
                // read viewModel.htmlDescription
                viewModelDescriptionHtmlDescription = viewModel.getHtmlDescription();
                // read viewModel.clientNameVisibility
                viewModelClientNameVisibility = viewModel.getClientNameVisibility();
                // read viewModel.managerVisibility
                viewModelManagerVisibility = viewModel.getManagerVisibility();
            }
        }

        // Uses the same mask as the read block, so whenever model values were read, or left at
        // their defaults for a null model, they are also applied.
        if ((dirtyFlags & 0x18L) != 0) {
            // The attachments adapter goes through the app's own Bindings.setAdapter helper, so
            // how a null adapter is handled is up to that helper.
            this.attachmentsList.setVisibility(viewModelAttachmentsVisibility);
            ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.Bindings.setAdapter(this.attachmentsList, viewModelAttachmentsAdapter);
            this.clientPhone.setOnClick(viewModelOnClickClientPhoneAndroidViewViewOnClickListener);
            this.clientPhone.setTitle(viewModelClientPhoneTitle);
            this.clientPhone.setVisibility(viewModelClientPhoneVisibility);
            this.customFieldsList.setVisibility(customFieldsListVisibility);
            ru.dorneza.android.apps.mobileemployees.common.ui.recyclerview.Bindings.setAdapter(this.customFieldsList, customFieldsListAdapter);
            // The description view gets three values from the model: its visibility, the
            // long-click listener, and its text through setHtmlText, which receives both
            // htmlDescription and the plain description. The same descriptionVisibility also
            // drives mboundView2 and mboundView3.
            this.description.setVisibility(viewModelDescriptionVisibility);
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setOnLongClickListener(this.description, viewModelDescriptionOnLongClickAndroidViewViewOnLongClickListener);
            ru.dorneza.android.apps.mobileemployees.common.ui.bindings.BindingAdapters.setHtmlText(this.description, viewModelDescriptionHtmlDescription, viewModelDescription);
            // The header include receives the whole model instead of single values; it is flushed
            // with executeBindingsOn at the end of this pass.
            this.header.setViewModel(viewModel);
            this.managerPhone.setOnClick(viewModelOnClickManagerPhoneAndroidViewViewOnClickListener);
            this.managerPhone.setTitle(viewModelManagerPhoneTitle);
            // managerVisibility drives managerPhone, mboundView14 (the manager name row) and
            // mboundView7, so these three show or hide together.
            this.managerPhone.setVisibility(viewModelManagerVisibility);
            // mboundView11 is the map-object row: its title is the object title, its subtitle the
            // object address, and a click goes to onClickMapObject.
            this.mboundView11.setOnClick(viewModelOnClickMapObjectAndroidViewViewOnClickListener);
            this.mboundView11.setSubtitle(viewModelMapObjectAddress);
            this.mboundView11.setTitle(viewModelMapObjectTitle);
            this.mboundView11.setVisibility(viewModelMapObjectVisibility);
            // attachmentsVisibility is applied here a second time, to the plain view in slot 11,
            // keeping it in step with the attachments list.
            this.mboundView111.setVisibility(viewModelAttachmentsVisibility);
            this.mboundView12.setOnClick(viewModelOnClickAddressAndroidViewViewOnClickListener);
            // For both address rows the subtitle is the distance string and the title the address
            // text itself.
            this.mboundView12.setSubtitle(viewModelAddressDistance);
            this.mboundView12.setTitle(viewModelAddress);
            this.mboundView12.setVisibility(viewModelAddressVisibility);
            this.mboundView13.setOnClick(viewModelOnClickSecondAddressAndroidViewViewOnClickListener);
            this.mboundView13.setSubtitle(viewModelSecondAddressDistance);
            this.mboundView13.setTitle(viewModelSecondAddress);
            this.mboundView13.setVisibility(viewModelSecondAddressVisibility);
            this.mboundView14.setTitle(viewModelManagerName);
            this.mboundView14.setVisibility(viewModelManagerVisibility);
            this.mboundView15.setTitle(viewModelClientName);
            this.mboundView15.setVisibility(viewModelClientNameVisibility);
            // mboundView16 shows the custom-fields error text with its own error visibility,
            // separate from customFieldsVisibility, which governs the list and mboundView9.
            this.mboundView16.setTitle(viewModelCustomFieldsError);
            this.mboundView16.setVisibility(viewModelCustomFieldsErrorVisibility);
            // mboundView6 follows addressesVisibility while the two address rows each have their
            // own getter; mboundView8 follows personVisibility, which no other view uses.
            this.mboundView2.setVisibility(viewModelDescriptionVisibility);
            this.mboundView3.setVisibility(viewModelDescriptionVisibility);
            this.mboundView5.setVisibility(viewModelMapObjectVisibility);
            this.mboundView6.setVisibility(viewModelAddressesVisibility);
            this.mboundView7.setVisibility(viewModelManagerVisibility);
            this.mboundView8.setVisibility(viewModelPersonVisibility);
            this.mboundView9.setVisibility(customFieldsListVisibility);
        }
        // Runs only when bit 0x10 is set, that is after invalidateAll; these values never depend
        // on the model. Only the five rows that receive click handlers are made clickable, and the
        // two person rows get fixed titles from string resources.
        if ((dirtyFlags & 0x10L) != 0) {
            this.clientPhone.setClickable(true);
            // Drawables are loaded through AppCompatResources with the root view's context, which
            // also resolves vector drawables on older platform versions.
            this.clientPhone.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_phone));
            this.managerPhone.setClickable(true);
            this.managerPhone.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_phone));
            this.mboundView11.setClickable(true);
            this.mboundView11.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_object));
            this.mboundView12.setClickable(true);
            this.mboundView12.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_address_1));
            this.mboundView13.setClickable(true);
            this.mboundView13.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_address_2));
            this.mboundView14.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_manager));
            this.mboundView14.setText(getRoot().getResources().getString(R.string.fragment_task_manager_title));
            this.mboundView15.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_people));
            this.mboundView15.setText(getRoot().getResources().getString(R.string.fragment_task_client_title));
            this.mboundView16.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_task_custom_field_error));
        }
        // Children are flushed after this binding has pushed values into them, so each child binds
        // the values set in this same pass at once instead of waiting for its own scheduled
        // rebind.
        executeBindingsOn(header);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(mboundView14);
        executeBindingsOn(managerPhone);
        executeBindingsOn(mboundView15);
        executeBindingsOn(clientPhone);
        executeBindingsOn(mboundView16);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model this listener forwards to; it is replaced on every bind with a non-null model,
         * so one instance serves successive models.
         */
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value;
        /**
         * Returns null for a null model so the view ends up with no listener rather than one whose
         * onClick would dereference null.
         */
        public OnClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view unchanged to onClickAddress; this listener is attached to
            // the first address row, mboundView12.
            value.onClickAddress(view); 
        }
    }
    /**
     * Same pattern; forwards to onClickClientPhone and is attached to the clientPhone row.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value;
        public OnClickListenerImpl1 setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onClickClientPhone(view); 
        }
    }
    /**
     * Same pattern; forwards to onClickManagerPhone and is attached to the managerPhone row.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value;
        public OnClickListenerImpl2 setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onClickManagerPhone(view); 
        }
    }
    /**
     * Same pattern; forwards to onClickMapObject and is attached to the map-object row,
     * mboundView11.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value;
        public OnClickListenerImpl3 setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onClickMapObject(view); 
        }
    }
    /**
     * Same pattern; forwards to onClickSecondAddress and is attached to the second address row,
     * mboundView13.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value;
        public OnClickListenerImpl4 setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onClickSecondAddress(view); 
        }
    }
    /**
     * Long-click variant of the same pattern, attached to the description view through
     * BindingAdapters.setOnLongClickListener.
     */
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
        private ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value;
        public OnLongClickListenerImpl setValue(ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View view) {
            // The model's result is returned as is; for an OnLongClickListener, true means the
            // long click was consumed.
            return value.onLongClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): managerPhone
        flag 1 (0x2L): header
        flag 2 (0x4L): clientPhone
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
