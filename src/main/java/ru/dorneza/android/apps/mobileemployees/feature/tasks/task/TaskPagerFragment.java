/*
 * Shows tasks as swipeable pages: it loads the task list from TasksService on an IO thread, wraps
 * each task in a TaskAdapterItemViewModel and hands the list to TaskPagerAdapter in a ViewPager2,
 * opening on the task whose id came in the arguments. The fragment tracks which page is current
 * through recyclerVisiblePosition and snapPosition, and on a page change it stops the previous
 * page's view model and starts the current one. Reloads come from onResume, from cache-updated
 * events on the event bus and from activity results; while the fragment is not resumed, a reload
 * request only sets a flag so the next onResume reloads. Callbacks from the page view models are
 * answered with intents, dialogs, permission requests or calls to the host's Listener.
 * Download-complete broadcasts, received only between onResume and onPause, refresh the visible
 * page.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.task;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tbruyelle.rxpermissions.Permission;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.NavigationComponent;
import ru.dorneza.android.apps.mobileemployees.common.NavigatorsBottomSheetDialog;
import ru.dorneza.android.apps.mobileemployees.common.NavigatorsUtils;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ExtraNotSpecifiedException;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ListenerNotImplementedException;
import ru.dorneza.android.apps.mobileemployees.common.receivers.DownloadReceiver;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.ColorPickerDialog;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.ToastsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.containers.ThreePiece;
import ru.dorneza.android.apps.mobileemployees.common.util.files.FileUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.FabricUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.PermissionsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTaskPagerBinding;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksHelper;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.viewmodels.TaskViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TasksService;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.adapters.TaskPagerAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.listeners.TaskPageChangeListener;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels.TaskAdapterItemViewModel;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.MapObject;
import ru.dorneza.android.apps.mobileemployees.model.dao.MapObjectEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The same fragment instance is passed as listener to every page view model it creates, so all
 * page callbacks below arrive on this object.
 */
@SuppressWarnings("FieldCanBeLocal")
public class TaskPagerFragment
        extends BaseFragment
        implements TaskAdapterItemViewModel.Listener,
        TaskPagerAdapter.Listener {
    private static final int REQUEST_APPLICATION_PERMISSIONS_SETTINGS = 1;
    private static final int LAYOUT = R.layout.fragment_task_pager;
    private static final int LAYOUT_MENU = R.menu.fragment_task;
    /**
     * Bundle key for the index of the current page, the only pager state saved across recreation;
     * the task list itself is reloaded.
     */
    private static final String EXTRA_RECYCLER_VISIBLE_POSITION = "EXTRA_RECYCLER_VISIBLE_POSITION";
    private static final int REQUEST_FORM_FOR_TASK = 1;
    private static final int REQUEST_COMMENT_FOR_TASK = 2;
    /**
     * Results for this request code are the only ones onActivityResult does not answer with a
     * reload.
     */
    private static final int REQUEST_FOR_CHECKIN = 4;

    /**
     * Starts as the id from the arguments and is then overwritten by updateCurrentViewModel with
     * the id of each page that gets started, so after the first page start it names the visible
     * task; the history menu action sends this id.
     */
    private long taskId;
    public static final String EXTRA_TASK_ID = "EXTRA_TASK_ID";
    private FragmentTaskPagerBinding binding;
    private AlertDialog permissionsDialog;

    private Subscription pagerUpdateSubscription;
    private TaskPagerAdapter adapter;

    private DownloadReceiver downloadReceiver;
    private boolean receiverRegistered;
    /**
     * Scroll offset reported by a page through onSaveTaskScrollPosition and handed back to the
     * adapter on each full reload.
     */
    private int currentTaskScrollPosition = 0;
    /**
     * Index of the page whose view model was last started; -1 means no page yet, which
     * createViewModels reads as a first run.
     */
    private int recyclerVisiblePosition = -1;
    /**
     * Pager index last handled by checkIfSnapPositionChanged; updateViewModels copies it into
     * recyclerVisiblePosition, so it decides which page gets started.
     */
    private int snapPosition = -1;
    private boolean isSwipeDisabled = false;

    /**
     * Set when a reload request arrives while the fragment is not resumed, so that onResume
     * performs it.
     */
    private boolean caughtTasksUpdate = false;
    /**
     * True at creation and after every onStop, so the first onResume and each onResume after a
     * stop reload the list.
     */
    private boolean shouldStartUpdate = true;
    /**
     * Makes checkIfSnapPositionChanged restart the page even when the index did not change; onStop
     * sets it again so the first page selection after returning restarts the visible page.
     */
    private boolean shouldUpdateUiAtTheSamePosition = true;
    /**
     * Set when a page index is out of range or its view model is null; onUpdateUI clears it when
     * it falls back to refreshing every item.
     */
    private boolean updateUiOnError = false;
    /**
     * True while the first list is being shown, so updatePreviousViewModel does not call onStop on
     * a model that was never started.
     */
    private boolean firstRun = false;
    /**
     * Item count after the last full load or single-task patch; updateAdapterForOne compares it
     * with a new list to tell an edited, added or removed task apart. -1 before any load.
     */
    private int currentTasksCount = -1;

    /**
     * Values carried in the second slot of the ThreePiece built by createState; source retention
     * means the annotation only serves lint checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = false, value = {STATE_ON_ERROR, STATE_ON_DATA_EMPTY, STATE_ON_FILTERED_DATA_EMPTY, STATE_ON_HAS_DATA})
    private @interface TaskPagerStates {
    }

    @TaskPagerStates
    private static final int STATE_ON_ERROR = 0;
    @TaskPagerStates
    private static final int STATE_ON_DATA_EMPTY = 1;
    @TaskPagerStates
    private static final int STATE_ON_FILTERED_DATA_EMPTY = 2;
    @TaskPagerStates
    private static final int STATE_ON_HAS_DATA = 3;

    /**
     * Creates the pager for a task id; onCreate throws if the arguments bundle is missing.
     */
    public static TaskPagerFragment newInstance(long taskId) {
        TaskPagerFragment fragment = new TaskPagerFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_TASK_ID, taskId);
        fragment.setArguments(args);
        return fragment;
    }

    /*********************
     * Activity lifecycle
     *********************/

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Listener, so a wrong host fails at attach time instead of at its
        // first callback.
        if (!(context instanceof Listener))
            throw new ListenerNotImplementedException(context, Listener.class);
        setListener(((Listener) context));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.called();
        super.onCreate(savedInstanceState);
        // Only a null arguments bundle gives -1 here; Bundle.getLong returns 0 for a key that is
        // absent from an existing bundle.
        taskId = (getArguments() != null)
                ? getArguments().getLong(EXTRA_TASK_ID)
                : -1;

        if (taskId == -1)
            throw new ExtraNotSpecifiedException(EXTRA_TASK_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Log.called();
        // Inflated before setupUI because that method attaches the adapter to the pager held by
        // the binding.
        binding = DataBindingUtil.inflate(inflater, LAYOUT, container, false);
        setupUI(inflater);
        setupReceiver();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        Log.called();
        super.onStart();
        // The bus is registered only from onStart to onStop, so CacheUpdatedEvent is handled only
        // then; events during a stop are covered by the reload that shouldStartUpdate forces in
        // onResume.
        registerEventBus();
    }

    @Override
    public void onResume() {
        Log.called();
        super.onResume();
        setupUX(true);

        // Read on each resume so a changed swipe setting takes effect without recreating the
        // fragment.
        isSwipeDisabled = !Preferences.Tasks.isTaskPagerSwipeEnabled(getContext());
        // A full reload runs when an event was caught while paused, after a stop, or when the
        // adapter holds no items; -1 means no single task is targeted.
        if (caughtTasksUpdate || shouldStartUpdate || adapter.getItemCount() == 0) {
            caughtTasksUpdate = false;
            shouldStartUpdate = false;
            updateData(false, -1);
        }
    }

    @Override
    public void onPause() {
        Log.called();
        super.onPause();
        setupUX(false);
    }

    @Override
    public void onStop() {
        Log.called();
        // Prepares the next onResume to reload and to restart the visible page. Unsubscribing the
        // running load also hides the waiting overlay through doOnUnsubscribe and lets the next
        // updateData start, since updateData refuses to run while a load is active.
        shouldStartUpdate = true;
        shouldUpdateUiAtTheSamePosition = true;
        unregisterEventBus();
        RxUtils.unsubscribe(pagerUpdateSubscription);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.called();
        // The callback, the adapter's listeners and the adapter are detached before the binding is
        // dropped, so the pager keeps no path back to this fragment after its view is gone.
        binding.taskViewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        adapter.deleteListeners();
        binding.taskViewPager.setAdapter(null);
        binding = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Log.called();
        setListener(null);
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Log.called();
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_RECYCLER_VISIBLE_POSITION, recyclerVisiblePosition);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // A restored index other than -1 makes createViewModels treat the next load as not
            // being the first run; the default 0 is used when the key is absent.
            recyclerVisiblePosition = savedInstanceState.getInt(EXTRA_RECYCLER_VISIBLE_POSITION, 0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(LAYOUT_MENU, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions need an attached host and at least one task; with an empty list a toast is
        // shown and the item still counts as handled.
        if (!isAdded() || getActivity() == null)
            return true;

        if (this.adapter.getItemCount() == 0) {
            ToastsUtils.showToast(getActivity(), getString(R.string.fragment_task_pager_title_empty));
            return true;
        }
        switch (item.getItemId()) {
            // Both history items call onShowTaskHistory; they differ only in the camera flag.
            case R.id.fragment_task_action_comments:
                final boolean useCamera = false;
                onShowTaskHistory(useCamera);
                return true;
            case R.id.action_use_camera:
                final boolean useCamera_ = true;
                onShowTaskHistory(useCamera_);
                return true;
            case R.id.fragment_task_action_set_marker:
                onSetMarkerClicked();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("requestCode:" + requestCode
                + "; resultCode:" + resultCode
                + "; hasIntent:" + (data != null));
        // Any result other than a check-in leads to a full reload, or to a deferred one when the
        // fragment is not resumed.
        if (requestCode != REQUEST_FOR_CHECKIN)
            updateDataOnEvent(false, -1);
    }

    @Override
    protected Listener getListener() {
        return ((Listener) super.getListener());
    }

    /********
     * Setup
     ********/

    private void setupUI(LayoutInflater inflater) {
        setTitle(R.string.activity_task_title);

        // A new adapter is made for each view, because onDestroyView removes it from the pager.
        adapter = new TaskPagerAdapter();
        adapter.setIsCollapseExpandButtonEnabled(Preferences.Tasks.isTaskCollapseExpandButtonEnabled(inflater.getContext()));
        binding.taskViewPager.setAdapter(adapter);
    }

    /**
     * Maps a state to the placeholder texts; STATE_ON_HAS_DATA falls to default, which leaves both
     * texts empty and shows the pager instead of the placeholder.
     */
    private void setupEmptyListLabel(@TaskPagerStates int pagerState) {
        String labelTitle = "";
        String labelHint = "";
        boolean isDataVisible = false;
        switch (pagerState) {
            case STATE_ON_ERROR:
                labelTitle = getString(R.string.fragment_task_pager_title_error);
                labelHint = getString(R.string.fragment_task_pager_hint_error);
                break;
            case STATE_ON_DATA_EMPTY:
                labelTitle = getString(R.string.fragment_task_pager_title_empty);
                labelHint = getString(R.string.fragment_task_pager_hint_empty);
                break;
            case STATE_ON_FILTERED_DATA_EMPTY:
                labelTitle = getString(R.string.fragment_task_pager_title_empty_filtered);
                labelHint = getString(R.string.fragment_task_pager_hint_empty_filtered);
                break;
            default:
                isDataVisible = true;
                break;

        }
        Log.d("state:" + pagerState);
        binding.emptyListLabel.setTitle(labelTitle);
        binding.emptyListLabel.setHint(labelHint);
        setupDataUiVisibility(isDataVisible);
    }

    /*
     * если отображаются данные, то скрываем заглушку
     * */
    private void setupDataUiVisibility(boolean isDataVisible) {
        // The options menu exists only while data is shown, so its actions cannot be chosen from
        // the placeholder screen.
        setHasOptionsMenu(isDataVisible);
        binding.emptyListLabel.setVisibility(!isDataVisible);
        binding.taskViewPager.setVisibility(UIUtils.visibleOrGone(isDataVisible));
    }

    private void setupReceiver() {
        // One receiver per view; setupUX registers and unregisters it with the resume and pause
        // lifecycle.
        downloadReceiver = new DownloadReceiver(SystemServices.getDownloadManager(getContext()));
        downloadReceiver.setListener(new DownloadReceiver.OnDownloadCompleted() {
            @Override
            public void onDownloadCompleted() {
                TaskPagerFragment.this.updateCurrentViewModelOnDownloadCompleted();
            }
        });
    }

    /**
     * Called with true from onResume and false from onPause. receiverRegistered keeps registration
     * and unregistration paired, because Context.unregisterReceiver throws for a receiver that is
     * not registered.
     */
    private void setupUX(boolean isResume) {
        if (isResume) {
            binding.taskViewPager.registerOnPageChangeCallback(pageChangeCallback);
            if (!receiverRegistered && getContext() != null) {
                receiverRegistered = true;
                getContext().registerReceiver(downloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        } else {
            binding.taskViewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            if (receiverRegistered && getContext() != null) {
                receiverRegistered = false;
                getContext().unregisterReceiver(downloadReceiver);
            }
        }
    }

    /***************
     * Pager update
     ***************/

    private void updateDataOnEvent(boolean updateOneTask, long taskId) {
        // Only a resumed fragment reloads now; otherwise the flag makes onResume do a full reload,
        // so the single-task detail of a deferred request is dropped.
        if (isResumed()) {
            updateData(updateOneTask, taskId);
        } else {
            Log.fired();
            caughtTasksUpdate = true;
        }
    }

    /*
     * Если updateOneTask == true, то обновится только одна модель
     * иначе список целиком
     * */
    private void updateData(boolean updateOneTask, long toUpdateTaskId) {
        if (!isAdded() || getActivity() == null) {
            Log.w("on data update: host activity is null");
            return;
        }
        Log.called();
        // Only one load runs at a time; a call made while a load is active is dropped along with
        // its updateOneTask and task id.
        if (!RxUtils.isUnsubscribed(pagerUpdateSubscription))
            return;

        Session session = getUserSession();
        // Without a logged-in session nothing is loaded and the pager keeps whatever it showed
        // before.
        if (!session.isLoggedIn()) {
            FabricUtils.logCustom("TASK PAGER: SESSION ISN'T LOGGED", "Device", Build.BRAND);
            return;
        }

        TasksService tasksService = new TasksService(session);

        // The pipeline fetches the list on an IO thread, wraps it in a state triple, turns errors
        // into states, makes sure the selected task is present, and delivers the result on the
        // main thread.
        pagerUpdateSubscription = tasksService

                .getTasksWithCustomFields(new Position(getManagers().getLocationsManager().getLastLocation())
                        , Preferences.getTasksOrderType(getActivity())
                        , Preferences.getTasksOrderAsc(getActivity())
                        , Preferences.getTasksOrderUpdatedFirst(getActivity())
                        , false
                        , true
                        , Preferences.getTaskSelectCriteria(getActivity())
                )
                .map(tasks -> createState(tasks, STATE_ON_HAS_DATA, null))
                .onErrorResumeNext(throwable -> {
                    // The service signals an empty result with NoSuchElementException, which
                    // becomes the empty state; any other error becomes the error state and keeps
                    // the throwable so createViewModels can show it.
                    if (throwable instanceof NoSuchElementException)
                        return Observable.just(createState(new ArrayList<>(0), STATE_ON_DATA_EMPTY, null));
                    else
                        return Observable.just(createState(new ArrayList<>(0), STATE_ON_ERROR, throwable));

                })
                .flatMap(data -> {
                    // Checks the field taskId, the selected task, not the toUpdateTaskId
                    // parameter; ids of 0 or below skip the check.
                    if (taskId <= 0)
                        return Observable.just(data);

                    // When the selected task is missing from the list, for example filtered out,
                    // it is fetched alone and appended at the end so the pager can still open on
                    // it. Example: list ids [5, 7] with taskId 9 become [5, 7, 9] and the pager
                    // opens at index 2. If that fetch fails, the list passes on unchanged.
                    boolean selectedTaskIsMissing = true;
                    for (TaskEntity taskEntity : data.first)
                        if (taskId == taskEntity.getId()) {
                            selectedTaskIsMissing = false;
                            break;
                        }

                    if (!selectedTaskIsMissing)
                        return Observable.just(data);
                    else
                        return tasksService
                                .getTask(taskId, false, true, false)
                                .flatMap(task -> {
                                    data.first.add(task);
                                    // The state becomes STATE_ON_HAS_DATA even when the list was
                                    // empty before, so an empty or failed list plus the fetched
                                    // task shows one page.
                                    return Observable.just(createState(data.first, STATE_ON_HAS_DATA, data.third));
                                })
                                .onErrorReturn(throwable -> data);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // The overlay shows while the load is subscribed and hides on unsubscribe,
                    // which also covers a load cut short by onStop.
                    binding.waitingOverlay.show(true);
                })
                .doOnUnsubscribe(() -> binding.waitingOverlay.show(false))
                .subscribe(data -> {
                            // Errors reach here only as states built in onErrorResumeNext, so the
                            // empty error handler below is not where failures are handled.
                            createViewModels(data, updateOneTask, toUpdateTaskId);
                        }
                        , throwable -> {
                        });
    }

    @NonNull
    private ThreePiece<List<TaskEntity>, Integer, Throwable> createState(List<TaskEntity> tasks, @TaskPagerStates int state, Throwable error) {
        return new ThreePiece<>(tasks, state, error);
    }

    private void createViewModels(ThreePiece<List<TaskEntity>, Integer, Throwable> data, boolean updateOneTask, long updatedTaskId) {
        if (!isAdded() || getActivity() == null) {
            Log.w("Host activity is null");
            return;
        }

        // An error is reported first, then any state other than data swaps the pager for the
        // placeholder and stops.
        if (data.third != null) {
            Log.e(data.third);
            Alerts.showHumanErrorForThrowable(this, data.third);
        }
        if (data.second != STATE_ON_HAS_DATA) {
            Log.d("Tasks data is empty");
            setupEmptyListLabel(data.second);
            return;
        }
        Log.called();
        // firstRun is true only when no page index exists yet, neither from an earlier load nor
        // from saved state.
        firstRun = recyclerVisiblePosition == -1;

        int currentPosition = 0;
        boolean committedTaskNotFound = true;
        ArrayList<TaskAdapterItemViewModel> viewModels = new ArrayList<>(data.first.size());
        for (TaskEntity task : data.first) {

            // Only the first task matching the selected id sets the start page. Example: ids [3,
            // 8, 8] with taskId 8 give recyclerVisiblePosition 1.
            if (committedTaskNotFound && taskId == task.getId()) {
                recyclerVisiblePosition = currentPosition;
                committedTaskNotFound = false;
            }

            viewModels.add(new TaskAdapterItemViewModel(getActivity(), task.getId(), this));
            currentPosition++;
        }

        // When the selected task is absent, the pager starts at page 0, the user sees the
        // removed-task dialog and the host gets onTaskNotPresented.
        if (committedTaskNotFound) {
            Log.w("Not found t_ID:" + taskId);
            recyclerVisiblePosition = 0;
            onTaskReadError();
        }

        // A full reload replaces every item and resets the stored count; an event about one task
        // patches the adapter in place.
        if (!updateOneTask) {
            currentTasksCount = viewModels.size();
            updateAdapter(viewModels, recyclerVisiblePosition);
        } else
            updateAdapterForOne(viewModels, updatedTaskId);
    }

    /**
     * Compares the new list size with currentTasksCount: an equal size means one task changed, a
     * larger size means one was added, a smaller size means one was removed.
     */
    private void updateAdapterForOne(ArrayList<TaskAdapterItemViewModel> newViewModels, long updatedId) {
        TaskAdapterItemViewModel updatedViewModel = null;
        // The last model with the updated id wins; null when the updated task is not in the new
        // list.
        for (TaskAdapterItemViewModel model : newViewModels)
            if (model.getTaskId() == updatedId)
                updatedViewModel = model;

        if (currentTasksCount == newViewModels.size()) {
            /*
             * если было только обновление данных в задаче
             * */
            if (updatedViewModel != null && !adapter.getItems().isEmpty()) {
                int position = 0;
                for (TaskAdapterItemViewModel model : adapter.getItems()) {
                    if (model.getTaskId() == updatedViewModel.getTaskId()) {
                        adapter.getItems().set(position, updatedViewModel);
                        updateViewModels();
                        adapter.notifyItemChanged(position);
                    }
                    position++;
                }
            }
        } else {
            // An added task is appended at the end of the adapter, whatever its position in the
            // new list, and only when the updated id is in the new list.
            if (currentTasksCount < newViewModels.size()) {
                /*
                 * если была добавлена задача
                 * */
                if (updatedViewModel != null) {
                    adapter.getItems().add(updatedViewModel);
                    adapter.notifyItemInserted(adapter.getItemCount() - 1);
                    updateViewModels();
                }
            } else {
                /*
                 * если был обновлен список с удаленной задачей
                 * */
                int positionToRemove = -1;
                for (TaskAdapterItemViewModel model : adapter.getItems()) {
                    boolean missingTask = false;
                    for (TaskAdapterItemViewModel newItem : newViewModels) {
                        if (model.getTaskId() == newItem.getTaskId())
                            missingTask = true;
                    }
                    if (!missingTask)
                        positionToRemove = adapter.getPositionForItem(model);
                }
                if (positionToRemove != -1) {
                    adapter.getItems().remove(positionToRemove);
                    adapter.notifyItemRemoved(positionToRemove);
                }
            }
        }
        // Resynced from the adapter, so the next comparison is made against what the adapter
        // actually holds.
        currentTasksCount = adapter.getItemCount();
    }

    /**
     * Replaces all items, restores the page's scroll offset, and moves the pager to
     * currentPosition without animation.
     */
    private void updateAdapter(ArrayList<TaskAdapterItemViewModel> newViewModels, int currentPosition) {
        Log.d("Size:" + newViewModels.size() + ", start pos:" + currentPosition);

        adapter.replaceAll(newViewModels);
        adapter.setVisiblePosition(currentPosition);
        adapter.setTaskScrollPosition(currentTaskScrollPosition);
        int pageInPagerPosition = binding.taskViewPager.getCurrentItem();
        // If the pager must move, setCurrentItem reaches checkIfSnapPositionChanged through
        // onPageSelected; with swipe disabled the page is also started here directly after
        // snapPosition is set. If the pager is already on that page, updateViewModels runs with
        // the existing snapPosition.
        if (currentPosition >= 0 && currentPosition != pageInPagerPosition) {
            binding.taskViewPager.setCurrentItem(currentPosition, false);

            if (isSwipeDisabled) {
                snapPosition = currentPosition;
                updateViewModels();
            }
        } else
            updateViewModels();

        adapter.notifyDataSetChanged();
    }


    /*
     * В случае вызова событий лейаута (например, при ротации), изменения взгляда (scrolled)
     * или смены страницы (selected)
     * нужно обновить модели во вьюпейджере и адаптере
     * */
    private void checkIfSnapPositionChanged() {
        // Guards against a -1 index before it is used as a page position.
        int newIndex = binding.taskViewPager.getCurrentItem();
        if (newIndex == -1)
            return;
        // Restarts the page only on a real page change or when the one-shot flag forces it.
        if (shouldUpdateUiAtTheSamePosition || newIndex != snapPosition) {
            shouldUpdateUiAtTheSamePosition = false;
            snapPosition = newIndex;
            updateViewModels();
        }
    }

    private void updateViewModels() {
        Log.called();
        // An empty adapter switches to the empty placeholder and starts no page.
        int totalViewModels = adapter.getItemCount();
        if (totalViewModels == 0) {
            Log.d("tasks list is empty");
            setupEmptyListLabel(STATE_ON_DATA_EMPTY);
            return;
        }
        // The started page follows snapPosition; the old page is stopped first when it differs and
        // was set. Example: old index 1 and snapPosition 2 call onStop on model 1 and then onStart
        // on model 2.
        int previousRescyclerPosition = recyclerVisiblePosition;
        recyclerVisiblePosition = snapPosition;

        if (previousRescyclerPosition != recyclerVisiblePosition && previousRescyclerPosition != -1)
            updatePreviousViewModel(totalViewModels, previousRescyclerPosition);

        updateCurrentViewModel(totalViewModels, recyclerVisiblePosition);
        setupEmptyListLabel(STATE_ON_HAS_DATA);
    }

    /*
     * отключает слушание обновлений
     * */
    private void updatePreviousViewModel(int totalCount, int previousRecyclerPosition) {
        // A stale index only sets the error flag, so the next onUpdateUI refreshes every item.
        if (hasOutOfBoundsError(totalCount, previousRecyclerPosition)) {
            updateUiOnError = true;
            return;
        }


        TaskAdapterItemViewModel previousModel = adapter.getItemAtPosition(previousRecyclerPosition);
        if (hasNullableViewModelError(previousModel)) {
            updateUiOnError = true;
            return;
        }

        // On the first run the previous model was never started, so it is not stopped.
        if (!firstRun)
            previousModel.onStop();
    }

    /*
     * включает слушание обновлений и грузит свежие данные
     * */
    private void updateCurrentViewModel(int totalCount, int recyclerPosition) {
        if (hasOutOfBoundsError(totalCount, recyclerPosition)) {
            updateUiOnError = true;
            return;
        }

        TaskAdapterItemViewModel currentModel = adapter.getItemAtPosition(recyclerPosition);
        if (hasNullableViewModelError(currentModel)) {
            updateUiOnError = true;
            return;
        }

        // Cleared as soon as any page starts, so later page changes stop the page being left.
        firstRun = false;

        // Keeps taskId on the visible task, which the history menu action relies on.
        taskId = currentModel.getTaskId();
        currentModel.onStart();
        // onStart comes before the data refresh, so the model is already receiving updates when
        // fresh data loads.
        currentModel.updateDataOnPageChanged();
    }

    /**
     * On download completion the current pager page is asked to redraw; no list reload or page
     * restart happens, and snapPosition stays as it was.
     */
    private void updateCurrentViewModelOnDownloadCompleted() {
        int totalCount = adapter.getItemCount();
        if (totalCount == 0)
            return;

        recyclerVisiblePosition = binding.taskViewPager.getCurrentItem();
        if (hasOutOfBoundsError(totalCount, recyclerVisiblePosition))
            return;


        TaskAdapterItemViewModel currentModel = adapter.getItemAtPosition(recyclerVisiblePosition);
        if (hasNullableViewModelError(currentModel))
            return;

        currentModel.onUpdateUI();
    }

    private void onSetMarkerClicked() {
        Session session = getUserSession();
        if (!session.isLoggedIn())
            return;
        int totalCount = adapter.getItemCount();
        int position = binding.taskViewPager.getCurrentItem();
        // The position is clamped to the last index; with an empty list it becomes -1, the get
        // below throws, and the method returns.
        if (position >= totalCount)
            position = totalCount - 1;

        TaskAdapterItemViewModel model;
        try {
            model = adapter.getItems().get(position);
        } catch (Exception e) {
            return;
        }

        if (!model.hasData()) {
            Log.w("selected task has no data");
            return;
        }


        final TaskEntity taskEntity = model.getData();
        final int finalPosition = position;
        //noinspection ResourceAsColor
        ColorPickerDialog.show(getContext(), taskEntity.getMarker() == null ? 0 : taskEntity.getMarker(),
                markerColor -> {
                    new TasksService(session)
                            .markTaskWithColor(taskEntity, markerColor)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(taskEntityUpdated -> adapter.notifyItemChanged(finalPosition), error -> {
                                Log.e(error);
                                Alerts.showUnexpectedError(getContext());
                            });
                    // The full reload is started as soon as a color is picked, without waiting for
                    // the marker save to finish.
                    updateData(false, -1);
                });
    }

    /*************
     * Navigation
     *************/

    private void onShowTaskHistory(boolean useCamera) {
        if (!hasListener())
            return;
        // taskId here is the id of the last page started, not necessarily the id the fragment was
        // created with.
        getListener().onShowTaskHistory(taskId, useCamera);
    }

    /********
     * Utils
     ********/

    private void showPermissionsExplanationDialog(Permission permission) {
        if (!isAdded() || getActivity() == null)
            return;
        String message;

        // Any explanation dialog still showing is dismissed first, so at most one is kept in
        // permissionsDialog.
        if (permissionsDialog != null && permissionsDialog.isShowing())
            permissionsDialog.dismiss();
        final String formatedPermissionName = getString(R.string.permission_explanation_must_have_permission_name_fromat,
                StringUtils.capitalize(PermissionsUtils.getPermissionLabel(getActivity(), permission.name)));
        message = getString(R.string.permission_explanation_must_have_hard, formatedPermissionName);
        permissionsDialog = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setMessage(message)
                .setPositiveButton(R.string.settings, (dialog, which) -> {
                    // The positive button opens this app's permission settings, the only place a
                    // permanently denied permission can be granted again.
                    SystemSettingsUtils.showApplicationPermissionsSettings(getActivity(), REQUEST_APPLICATION_PERMISSIONS_SETTINGS);
                })
                .create();
        permissionsDialog.show();
    }

    private void startActivityInNewTaskForUri(Uri uri, String mimeType) {
        if (getContext() == null)
            return;
        Intent viewFileIntent = new Intent(Intent.ACTION_VIEW);
        FileUtils.setupIntent(getContext(), viewFileIntent, uri);
        viewFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        viewFileIntent.setDataAndType(uri, mimeType);

        PackageManager packageManager = getContext().getPackageManager();
        // When resolveActivity finds nothing, resolveActivityInfo is checked as a second chance;
        // with no match or a non-exported activity the user gets the no-viewer alert.
        if (viewFileIntent.resolveActivity(packageManager) == null) {
            ActivityInfo info = viewFileIntent.resolveActivityInfo(packageManager, viewFileIntent.getFlags());
            if (info == null || !info.exported) {
                Alerts.showNoApplicationViewFile(getContext());
                return;
            }
        }

        // Start failures are logged only, so opening a file never crashes the pager.
        try {
            startActivity(viewFileIntent);
        } catch (Exception e) {
            Log.e(e.getMessage());
        }
    }

    /**
     * Valid positions are 0 to totalCount - 1; with 3 items, 3 and -1 are both out of range.
     */
    private boolean hasOutOfBoundsError(int totalCount, int recyclerPosition) {
        return recyclerPosition < 0 || recyclerPosition >= totalCount;
    }

    private boolean hasNullableViewModelError(TaskAdapterItemViewModel viewModel) {
        return viewModel == null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TasksService.CacheUpdatedEvent event) {
        Log.d("TasksService.CacheUpdatedEvent");
        updateDataOnEvent(true, event.taskId);
    }

    /*********
     * Adapter
     *********/

    @Override
    public void onUpdateUI() {
        int totalViewModels = adapter.getItemCount();
        if (!hasOutOfBoundsError(totalViewModels, recyclerVisiblePosition)) {
            Log.d("Size:" + totalViewModels + ", notify item:" + recyclerVisiblePosition);
            /*
             * обновляем только одну модель
             * */
            adapter.notifyItemChanged(recyclerVisiblePosition);
        } else {
            Log.d("Size:" + totalViewModels + ", notify all" + (updateUiOnError ? " on error" : ""));
            if (updateUiOnError) {
                updateUiOnError = false;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShowWait(boolean show) {
        binding.waitingOverlay.show(show);
    }

    @Override
    public void onOpenAttachment(String uriString, String attachmentType) {
        // An empty uri or a missing context reports the attachment error instead of trying to open
        // it.
        if (TextUtils.isEmpty(uriString) || getContext() == null) {
            onOpenAttachmentError();
            return;
        }
        Log.d("uri:" + uriString + ", type:" + attachmentType);
        try {
            // The uri path is read as a local file; a missing file does nothing, and any exception
            // while building the intent is ignored.
            File file = new File(Uri.parse(uriString).getPath());
            if (file.exists()) {
                Uri uri = FileUtils.getFileUri(getContext(), file);
                if (attachmentType == null)
                    attachmentType = FileUtils.getMimeTypeByExtension(FileUtils.getExtension(file));
                startActivityInNewTaskForUri(uri,
                        TextUtils.isEmpty(attachmentType)
                                ? "*/*"
                                : attachmentType);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onOpenAttachmentError() {
        if (!isAdded() || getActivity() == null)
            return;
        Alerts.showFileAttachmentFailed(getContext());
    }

    @Override
    public void onSaveTaskScrollPosition(int scrollPosition) {
        currentTaskScrollPosition = scrollPosition;
    }

    @Override
    public void onRequestPermission(String... permissions) {
        if (!isAdded() || getActivity() == null)
            return;
        // Each permission is reported on its own; each denied one gets the explanation dialog, and
        // errors are only logged.
        getRxPermissions()
                .requestEach(permissions)
                .subscribe(permission -> {
                    if (!permission.granted)
                        showPermissionsExplanationDialog(permission);
                }, Log::e);
    }

    @Override
    public void onClickLink(TaskEntity task, MapObject mapObject, String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(browserIntent);
        } catch (Exception e) {
            Log.e(e);
        }
    }

    @Override
    public void onClickPhone(TaskEntity task, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber))
            return;
        // A call is placed only once CALL_PHONE is granted, because ACTION_CALL dials directly
        // instead of opening the dialer.
        getRxPermissions().request(android.Manifest.permission.CALL_PHONE)
                .subscribe(isCallPhoneAllowed -> {
                    if (!isCallPhoneAllowed)
                        return;
                    try {
                        Intent dial = new Intent(Intent.ACTION_CALL);
                        dial.setData(Uri.parse("tel:" + TextFormatUtils.formatCallNumber(phoneNumber)));
                        startActivity(dial);
                    } catch (Exception ignored) {
                    }
                });
    }

    @Override
    public void onClickMapObject(MapObjectEntity mapObject) {
        if (mapObject == null)
            return;
        if (!hasListener())
            return;
        getListener().onMapObjectSelected(mapObject.getId());
    }

    @Override
    public void onClickAddress(double latitude, double longitude, String address) {
        if (getActivity() == null)
            return;

        // A remembered navigator is launched directly; if no intent can be built for it, the
        // preference is cleared and the chooser sheet is shown.
        if (Preferences.getIsNavigatorRemembered(getContext())) {
            Intent rememberedNavigatorIntent = NavigatorsUtils
                    .getIntentForNavigatorByPackage(
                            getContext(),
                            Preferences.getRememberedNavigator(getContext()),
                            latitude,
                            longitude);
            if (rememberedNavigatorIntent != null)
                startActivity(rememberedNavigatorIntent);
            else {
                Preferences.setIsNavigatorRemembered(getContext(), false);
                NavigatorsBottomSheetDialog
                        .newInstance(latitude, longitude)
                        .show(getActivity().getSupportFragmentManager());
            }
        } else {
            NavigatorsBottomSheetDialog
                    .newInstance(latitude, longitude)
                    .show(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void onRequestTaskReaccept(TaskViewModel.OnTaskReAcceptListener callback) {
        // Reaccept, comment and form requests are handed to TasksHelper with this fragment as
        // host.
        TasksHelper.requestTaskReAccept(this, callback);
    }

    @Override
    public void onRequestComment(TaskEntity task, int actionStatus) {
        TasksHelper.requestComment(this, task, actionStatus);
    }

    @Override
    public void onRequestForm(TaskEntity task, long formId, boolean visitRequired, int expirationResId, boolean isNeedUpdateWorkstate) {
        TasksHelper.requestForm(this, task, formId, visitRequired, expirationResId, isNeedUpdateWorkstate);
    }

    @Override
    public void onTaskReadError() {
        if (!isAdded() || getActivity() == null)
            return;
        // The removed-task dialog is followed by onTaskNotPresented with -1 rather than a real id.
        new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_error_title)
                .setMessage(R.string.error_task_was_removed)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();

        if (hasListener())
            getListener().onTaskNotPresented(-1);
    }

    @Override
    public void onMapObjectReadError() {
        if (!isAdded() || getActivity() == null)
            return;
        new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_error_title)
                .setMessage(R.string.error_task_mapobject_load_error)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    @Override
    public void onShowAlertDialog(String message) {
        if (!isAdded() || getActivity() == null)
            return;
        new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_warning_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Contract the host activity must implement; onAttach enforces it.
     */
    public interface Listener extends BaseFragment.Listener {
        void onMapObjectSelected(long mapObjectId);

        void onRequestCommentForStatus(long taskId, int status);

        void onTaskNotPresented(long taskId);

        void onShowTaskHistory(long taskId, boolean useCamera);
    }

    public interface CheckinCallback {
        void onCheckinComplete();
    }

    /**
     * Only page selection does work here; the callback is registered in onResume and removed in
     * onPause and in onDestroyView.
     */
    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            checkIfSnapPositionChanged();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    private NavigationComponent.NavigationResultListener navigationListener = new NavigationComponent.NavigationResultListener() {
        @Override
        public void onNavigatorSelected(@Nullable Intent intent) {
            if (intent == null)
                return;
            startActivity(intent);
        }

        @Override
        public void onNavigatorNotFound() {
            if (!isAdded() || getActivity() == null)
                return;
            new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                    .setTitle(R.string.dialog_error_title)
                    .setMessage(R.string.error_navigation_not_installed)
                    .setNegativeButton(android.R.string.ok, null)
                    .create()
                    .show();
        }
    };

    private TaskPageChangeListener pageChangeListener = new TaskPageChangeListener() {
        @Override
        public void onPageChanging(boolean isRubberBand) {
        }

        @Override
        public void onPageMayBeChanged(RecyclerView recyclerView) {
            checkIfSnapPositionChanged();
        }
    };
}
