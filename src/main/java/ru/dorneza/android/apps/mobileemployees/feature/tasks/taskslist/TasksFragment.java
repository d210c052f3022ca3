/*
 * Shows the signed-in employee's task list in a swipeable RecyclerView and reloads it through
 * TasksService when the fragment starts, when the user pulls to refresh, when the filter or order
 * preference changes, or when an EventBus event reports new task data. updateData builds a single
 * Rx subscription that fetches tasks, plus recent routes when server settings order tasks by
 * route, and passes the result to updateListView. updateListView rebuilds the shared items list,
 * applies the current search text through filter, and hands the result to the adapter. The toolbar
 * SearchView keeps filterQueryString in step and sends its events through the state switch in
 * updateSearchView. Multi-selection lives in the adapter, and every selection change invalidates
 * the options menu so onCreateOptionsMenu can swap between the normal menu and the selection menu.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.MyApp;
import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ListenerNotImplementedException;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.ui.adapters.utils.ColorPickerUtils;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.ColorPickerDialog;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.TasksOrderDialog;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.containers.TwoPiece;
import ru.dorneza.android.apps.mobileemployees.common.util.firebase.FireBaseUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.java.DateTimeUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.FabricUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTasksBinding;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.routes.RoutesService;
import ru.dorneza.android.apps.mobileemployees.feature.routes.model.Route;
import ru.dorneza.android.apps.mobileemployees.feature.routes.model.Visit;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksHelper;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksManager;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.viewmodels.TaskViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TasksService;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.adapters.TasksAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.RouteItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.viewmodels.TasksAdapterItemViewModel;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The host activity must implement Listener, and onAttach throws if it does not. The fragment is
 * also the listener for every task and route row view model it creates, and it registers itself
 * for SharedPreferences changes only between onStart and onStop.
 */
public class TasksFragment extends BaseFragment implements TasksAdapterItemViewModel.Listener, RouteItemViewModel.Listener, SharedPreferences.OnSharedPreferenceChangeListener {

    public interface OnListItemChanged {
        void onListItemChanged();
    }

    /**
     * Callbacks to the host activity. onItemSelected receives the tapped task's id, or -1 when the
     * row has no task. The two drawer callbacks are chosen by updateHomeButtonVisibility: the
     * first is called while a search query is present, the second once the query is empty.
     */
    public interface Listener extends BaseFragment.Listener {
        void onItemSelected(long objectId);

        void onDrawerHandledManuallyFromFragment();

        void onDrawerAutoHandledByActivity();
    }

    private static final int REQUEST_FORM_FOR_TASK = 1;

    private static final int REQUEST_COMMENT_FOR_TASK = 2;

    /**
     * These are logical action codes, not menu positions. The swipe click handler rebuilds the
     * list of visible buttons in creation order and maps the tapped position back to one of these
     * codes.
     */
    private static final int SWIPE_MENU_ITEM_REJECT = 0;

    private static final int SWIPE_MENU_ITEM_ACCEPT = 1;

    private static final int SWIPE_MENU_ITEM_COMPLETE = 2;

    private static final int SWIPE_MENU_ITEM_RE_ACCEPT = 3;

    /**
     * Restricts the argument of updateSearchView to the seven event constants below. Source
     * retention means the check happens only at lint time; at runtime the values are plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            UPDATE_SEARCH_ON_VIEW_CREATION,
            UPDATE_SEARCH_ON_HAS_FOCUS,
            UPDATE_SEARCH_ON_TEXT_CHANGED,
            UPDATE_SEARCH_ON_SUBMIT_CLICKED,
            UPDATE_SEARCH_ON_BACK_PRESSED,
            UPDATE_SEARCH_ON_COLLAPSED,
            UPDATE_SEARCH_ON_CLOSE_CLICKED})
    private @interface IUpdatableSearchView {}

    /**
     * Each constant names the search event that led to the updateSearchView call and selects one
     * case of its switch.
     */
    private static final int UPDATE_SEARCH_ON_VIEW_CREATION = 0;

    private static final int UPDATE_SEARCH_ON_HAS_FOCUS = 1;

    private static final int UPDATE_SEARCH_ON_TEXT_CHANGED = 2;

    private static final int UPDATE_SEARCH_ON_SUBMIT_CLICKED = 3;

    private static final int UPDATE_SEARCH_ON_BACK_PRESSED = 4;

    private static final int UPDATE_SEARCH_ON_COLLAPSED = 5;

    private static final int UPDATE_SEARCH_ON_CLOSE_CLICKED = 6;

    /**
     * The three STATE_ keys are written in onSaveInstanceState and read back in onActivityCreated,
     * so orientation, scroll position and search text survive recreation of the fragment.
     */
    private static final String STATE_LAST_KNOWN_SCREEN_ORIENTATION = "STATE_LAST_KNOWN_SCREEN_ORIENTATION";

    private static final String STATE_RECYCLER_VIEW_SCROLL_POSITION = "STATE_RECYCLER_VIEW_SCROLL_POSITION";

    private static final String STATE_FILTER_QUERY_STRING = "STATE_FILTER_QUERY_STRING";

    /**
     * Argument key set by newInstance and read in onCreate; keeping the flag in the arguments
     * bundle lets it survive recreation of the fragment.
     */
    private static final String EXTRA_NIGHT_MODE_ENABLED = "EXTRA_NIGHT_MODE_ENABLED";

    /**
     * Set in onCreateView and cleared in onDestroyView. Code that runs later, such as the posted
     * scroll and the list-updated event, checks it for null first.
     */
    private FragmentTasksBinding binding;

    /**
     * A fresh adapter is created with each view and released in onDestroyView. The search paths
     * and updateListView return early when it is null.
     */
    private TasksAdapter adapter;

    /**
     * Taken from the menu's action view each time the menu is prepared. It is null until the first
     * createSearchView call, which is why most search helpers check it.
     */
    private SearchView searchView;

    /**
     * The full, unfiltered view models from the last load. In route mode it holds each route
     * header followed by that route's tasks. Keeping it lets a search submit refilter the list
     * without fetching the data again.
     */
    private ArrayList<AbstractViewModel> items = new ArrayList<>();

    private boolean isNightModeEnabled;
    /**
     * Current search text. An empty string means no filtering. It is saved with the instance state
     * and restored into the SearchView when the menu is rebuilt.
     */
    private String filterQueryString = "";
    /**
     * First visible row, captured in onPause and restored after each reload by scrollToPosition.
     * Pull-to-refresh resets it to 0 so a refreshed list starts at the top.
     */
    private int recyclerViewScrollPosition = 0;
    /**
     * The value 0 means no orientation has been recorded yet; onStart only treats a differing
     * value as a change when the stored value is non-zero.
     */
    private int lastKnownOrientation = 0;

    /**
     * onStop sets this back to true, and onStart clears it after recording the orientation, so
     * that block runs once per start.
     */
    private boolean shouldStartBackgroundUpdate = true;
    private boolean isBackgroundUpdateFinished = true;
    /**
     * Pairs each trace start in doOnSubscribe with exactly one stop in doAfterTerminate, so only
     * one of the two traces is active for a load.
     */
    private AtomicBoolean updateDataFromUiTraceStarted = new AtomicBoolean(false);

    /**
     * The load currently in flight. While it is still subscribed, updateData returns early, so
     * overlapping triggers are dropped rather than queued; onStop unsubscribes it.
     */
    private Subscription tasksUpdateSubscription;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; newInstance
     * is the way to create one with its arguments.
     */
    public TasksFragment() {
        // empty object
    }

    /**
     * Stores the night mode flag in the arguments bundle rather than in a field, so the flag is
     * still present after the system recreates the fragment.
     */
    public static TasksFragment newInstance(boolean isNightModeEnabled) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_NIGHT_MODE_ENABLED, isNightModeEnabled);

        TasksFragment fragment = new TasksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before onCreate. A host that does not implement Listener fails here at once instead of
     * failing later on a null listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // force app to crash if listener not implemented
        if (!(context instanceof Listener)) {
            throw new ListenerNotImplementedException(context, Listener.class);
        }
        //noinspection unchecked
        setListener((Listener) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.called();
        super.onCreate(savedInstanceState);
        // A missing bundle or key leaves night mode off, because the flag defaults to false.
        Bundle args = getArguments();
        if (args != null) {
            isNightModeEnabled = args.getBoolean(EXTRA_NIGHT_MODE_ENABLED, false);
        }
    }

    /**
     * The adapter has to exist before setupUI runs, because setupUI attaches it to the
     * RecyclerView and reads its item count for the empty label.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.called();
        binding = FragmentTasksBinding.inflate(inflater, container, false);
        adapter = new TasksAdapter();

        setupUI(inflater.getContext());

        return binding.getRoot();
    }

    /**
     * setupUX registers the EventBus, preference and refresh listeners before the first
     * updateData(false, true). That load runs without the server flag and with the force flag set.
     */
    @Override
    public void onStart() {
        Log.called();
        super.onStart();
        setupUX(true);

        updateData(false, true);

        // Runs once per start: it records the current orientation and works out whether it differs
        // from the last non-zero value kept in saved state.
        if (shouldStartBackgroundUpdate) {
            shouldStartBackgroundUpdate = false;
            // check orientation change
            final int currentOrientation = getOrientation();
            final boolean isOrientationChanged = lastKnownOrientation != 0 && lastKnownOrientation != currentOrientation;
            lastKnownOrientation = currentOrientation;
        }
    }

    /**
     * The options menu is enabled only while the fragment is resumed; onPause turns it off again.
     */
    @Override
    public void onResume() {
        Log.called();
        super.onResume();
        setTitle(getString(R.string.fragment_tasks_title));
        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        Log.called();
        super.onPause();

        // save current position
        setHasOptionsMenu(false);
        // This captures where the list was while the user leaves for another screen, and
        // scrollToPosition restores it after the next reload. The cast requires the RecyclerView's
        // layout manager to be a LinearLayoutManager.
        recyclerViewScrollPosition =
                ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * Teardown happens before super.onStop while the binding is still valid, because onDestroyView
     * only runs after onStop. The pending load is unsubscribed, so its callbacks do not run
     * against a stopped fragment.
     */
    @Override
    public void onStop() {
        Log.called();

        // reset update flag
        shouldStartBackgroundUpdate = true;

        // reset progress state
        hideAllProgressWidgets();

        // unsubscribe any active request if not complete
        RxUtils.unsubscribe(tasksUpdateSubscription);

        setupUX(false);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding and adapter lets the views be released while the fragment instance
        // lives on in the back stack. Deferred code checks these fields for null.
        binding = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        setListener(null);
    }

    /**
     * Returns true to consume Back while the search view is expanded: the BACK_PRESSED case clears
     * the query, reloads and collapses the view. A missing activity or a collapsed search view
     * leaves Back to the base class.
     */
    @Override
    public boolean onBackPressed() {
        if (getActivity() == null) {
            return super.onBackPressed();
        }
        if (isSearchViewDisabled()) {
            return super.onBackPressed();
        }
        updateSearchView(UPDATE_SEARCH_ON_BACK_PRESSED);
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.called();
        super.onSaveInstanceState(outState);

        // save some view related data
        outState.putInt(STATE_LAST_KNOWN_SCREEN_ORIENTATION, lastKnownOrientation);
        outState.putInt(STATE_RECYCLER_VIEW_SCROLL_POSITION, recyclerViewScrollPosition);
        outState.putString(STATE_FILTER_QUERY_STRING, filterQueryString);
    }

    /**
     * onActivityCreated runs after onCreateView and before onStart, so the restored
     * filterQueryString is already in place when onStart's first updateData filters the list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // retrive some view related data
            lastKnownOrientation = savedInstanceState.getInt(STATE_LAST_KNOWN_SCREEN_ORIENTATION, 0);
            recyclerViewScrollPosition = savedInstanceState.getInt(STATE_RECYCLER_VIEW_SCROLL_POSITION, 0);
            filterQueryString = savedInstanceState.getString(STATE_FILTER_QUERY_STRING, "");
        }
    }

    /**
     * The menu is chosen by selection state, and every selection change calls
     * invalidateOptionsMenu, which runs this method again to swap between the two menus.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (adapter.hasSelectedPositions()) {
            inflater.inflate(R.menu.fragment_tasks_selected, menu);
        } else {
            inflater.inflate(R.menu.fragment_tasks, menu);
        }
    }

    /**
     * createSearchView runs on every prepare, so the SearchView reference and its listeners follow
     * the current menu. When server settings order tasks by route, the filter and order actions
     * are hidden; the null checks cover a menu that lacks those items.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        createSearchView(menu);

        if (Preferences.Server.isTaskOrderFromRoute()) {
            MenuItem menuItem = menu.findItem(R.id.action_filter);
            if (menuItem != null)
                menuItem.setVisible(false);
            menuItem = menu.findItem(R.id.action_order);
            if (menuItem != null)
                menuItem.setVisible(false);
        }
    }

    /**
     * Detaches the query, focus and close listeners from the outgoing SearchView so it no longer
     * calls back into the fragment.
     */
    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();

        if (searchView != null) {
            setupSearchViewUX(false);
            searchView.setOnQueryTextListener(null);
            searchView.setOnQueryTextFocusChangeListener(null);
        }
    }

    /**
     * This assumes createSearchView has already set searchView, because clearFocus is called on it
     * without a null check. The first ids are plain actions; the ids further down work on the
     * adapter's current selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final FragmentActivity activity = getActivity();

        // avoid
        if (!isAdded() || activity == null) {
            return false;
        }

        // clear searchview focus if exist
        searchView.clearFocus();

        final int itemId = item.getItemId();

        // Single choice menu items
        if (itemId == R.id.action_filter) {
            startActivity(new Intent(getActivity(), TasksFiltersDialogActivity.class));
            return true;
        } else if (itemId == R.id.action_order) {
            TasksOrderDialog.newInstance()
                    .show(activity.getSupportFragmentManager());
            return true;
        }
        // Multiple choice menu items
        else if (itemId == R.id.action_clear_selection) {
            adapter.clearSelections();
            // force to update toolbar
            activity.invalidateOptionsMenu();
            return true;
        } else if (itemId == R.id.action_select_all) {
            adapter.selectAll();
            // force to update toolbar
            activity.invalidateOptionsMenu();
            return true;
        } else if (itemId == R.id.action_select_by) {
            // Shows a list of statuses. Choice 0, 1 or 2 selects NEW, ACCEPTED or REJECTED tasks.
            // selectByStatus returns the index used to scroll the list, and -1 means no scroll,
            // for example when nothing matches or another index is chosen.
            new AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                    .setTitle(R.string.fragment_tasks_select_title)
                    .setItems(R.array.fragment_tasks_select, (dialog, which) -> {
                        //where - begin index of status that was selected from array
                        int where = -1;
                        if (which == 0) {
                            where = adapter.selectByStatus(Task.NEW);
                        } else if (which == 1) {
                            where = adapter.selectByStatus(Task.ACCEPTED);
                        } else if (which == 2) {
                            where = adapter.selectByStatus(Task.REJECTED);
                        }
                        dialog.dismiss();
                        // force to update toolbar
                        activity.invalidateOptionsMenu();
                        //scroll to first from selected
                        if (where >= 0) {
                            binding.recyclerView.getLayoutManager().scrollToPosition(where);
                        }
                    })
                    .create()
                    .show();
            return true;
        } else if (itemId == R.id.action_set_marker) {
            // call color picker dialog
            ColorPickerDialog.show(activity, -1, color -> {
                List<TaskEntity> tasks = adapter.getSelectedItems();
                new TasksService(getUserSession())
                        .markTasksWithColor(tasks, color)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate(this::notifyTasksAdapterFromRx)
                        .subscribe(t -> {
                            adapter.clearSelections();
                            // force to update toolbar
                            activity.invalidateOptionsMenu();
                            updateData(false, true);
                        }, e -> {
                            Log.e(e);
                            Alerts.showUnexpectedError(getContext());
                        });
            });
        } else {
            // The remaining ids only act while a selection exists. The selected tasks are copied
            // before clearSelections runs, and the selection is cleared at once rather than after
            // the service call finishes.
            if (adapter.hasSelectedPositions()) {
                final List<TaskEntity> tasks = adapter.getSelectedItems();
                if (tasks.size() > 0) {
                    // Marks the selected tasks as read with the current date. Only errors are
                    // acted on, and the adapter is refreshed after the call completes either way.
                    if (itemId == R.id.action_mark_all_read) {
                        new TasksService(getUserSession())
                                .markTasksAsRead(tasks, DateTimeManager.currentDate())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doAfterTerminate(this::notifyTasksAdapterFromRx)
                                .subscribe(t -> {
                                    // do nothing
                                }, e -> {
                                    Log.e(e);
                                    Alerts.showUnexpectedError(getContext());
                                });
                    } else {
                        // task status to set: accept, reject, complete or unknown
                        int taskStatus;
                        if (itemId == R.id.action_mark_accept) {
                            taskStatus = 1;
                        } else if (itemId == R.id.action_mark_reject) {
                            taskStatus = 2;
                        } else if (itemId == R.id.action_mark_complete) {
                            taskStatus = 3;
                        } else {
                            taskStatus = -1;
                        }
                        // The update also sends the last known location as a Position and the
                        // current date. All work runs on io, and the result is handled on the main
                        // thread.
                        new TasksService(getUserSession())
                                .updateTasks(tasks,
                                        new Position(getManagers().getLocationsManager().getLastLocation()),
                                        DateTimeManager.currentDate(), taskStatus)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doAfterTerminate(this::notifyTasksAdapterFromRx)
                                .subscribe(integer -> {
                                    // The emitted integer is compared with the number of selected
                                    // tasks. When it is smaller, for example 3 for 5 selected
                                    // tasks, a warning dialog about the bulk status change is
                                    // shown.
                                    if (tasks.size() > integer) {
                                        new AlertDialog.Builder(activity, R.style.AppTheme_Dialog)
                                                .setMessage(R.string.fragment_tasks_bulk_set_status_warning)
                                                .setPositiveButton(android.R.string.ok, null)
                                                .create()
                                                .show();
                                    }
                                }, e -> {
                                    Log.e(e);
                                    Alerts.showUnexpectedError(getContext());
                                });
                    }
                }
                adapter.clearSelections();
                // force to update toolbar
                activity.invalidateOptionsMenu();
                return true;
            }
        }
        // Ids not handled above reach this line, including the marker branch, which shows its
        // dialog but returns no value of its own.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ignored when the fragment is detached, because the dialog needs a live activity.
     */
    @Override
    public void onShowAlertDialog(String message) {
        // check for current state
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // show alert dialog
        new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.dialog_warning_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    @Override
    public void onShowWait(boolean isShowWait) {

    }

    /**
     * A position below zero means the view model is no longer in the adapter, and the click is
     * ignored. While any row is selected, a tap toggles that row's selection instead of opening
     * the task.
     */
    @Override
    public void onItemClicked(TasksAdapterItemViewModel viewModel, TaskEntity task) {
        final int position = adapter.getItemPosition(viewModel);
        if (position >= 0) {
            // in case that select menu is active - change select state for adapter position
            if (adapter.hasSelectedPositions()) {
                // get item select state
                boolean isSelected = adapter.isPositionSelected(position);
                // change item select state
                adapter.setOneItemSelected(position, !isSelected);
                if (isAdded() && getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
            } else {
                // initiate route item detail screen
                if (hasListener()) {
                    getListener().onItemSelected(task == null ? -1 : task.getId());
                }
            }
        }
    }

    @Override
    public void onItemClicked(RouteItemViewModel viewModel, boolean isSelected) {
       Log.fired();
    }

    @Override
    public void onUpdateUI() {

    }

    /**
     * Puts the row into the selection, clears search focus, and invalidates the menu so the
     * selection menu replaces the normal one.
     */
    @Override
    public void onItemSelected(TasksAdapterItemViewModel viewModel) {
        // get item position in adapter list
        final int position = adapter.getItemPosition(viewModel);
        // change item select state inside adapter
        adapter.setOneItemSelected(position, true);

        searchView.clearFocus();
        // force to update toolbar
        if (isAdded() && getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * The picker opens with the task's current marker, or 0 when it has none. The chosen colour is
     * applied to every view model in items with the same task id, and then the list is reloaded.
     */
    @Override
    public void onSelectMarkerColor(TasksAdapterItemViewModel viewModel) {
        // call color picker dialog
        ColorPickerDialog.show(getContext(),
                viewModel.getData().getMarker() == null ? 0 : viewModel.getData().getMarker(),
                color -> {
                    for (AbstractViewModel itemViewModel : items) {
                        if (itemViewModel instanceof TasksAdapterItemViewModel) {
                            TasksAdapterItemViewModel taskViewModel = (TasksAdapterItemViewModel) itemViewModel;
                            if (taskViewModel.getData().getId().equals(viewModel.getData().getId())) {
                                taskViewModel.setMarkerColor(color);
                            }
                        }
                    }
                    updateData(false, true);
                });
    }

    @Override
    public void onMarkerChanged(TasksAdapterItemViewModel viewModel) {
        // Redraws only the row that belongs to the view model.
        adapter.notifyItemChanged(adapter.getItemPosition(viewModel));
    }

    @Override
    public void onRequestComment(TaskEntity task, int flags) {
        // The comment, form and re-accept requests are delegated to TasksHelper, with this
        // fragment passed as the caller.
        TasksHelper.requestComment(this, task, flags);
    }

    @Override
    public void onRequestForm(TaskEntity task, long formId, boolean isCreateForm, int taskStatus, boolean isStatusCompleting) {
        TasksHelper.requestForm(this, task, formId, isCreateForm, taskStatus, isStatusCompleting);
    }

    @Override
    public void onRequestTaskReaccept(TaskViewModel.OnTaskReAcceptListener onTaskReAcceptListener) {
        TasksHelper.requestTaskReAccept(this, onTaskReAcceptListener);
    }

    @Override
    protected Listener getListener() {
        //noinspection unchecked
        return (Listener) super.getListener();
    }

    /**
     * Sets up the swipe menus, click handling, adapter, divider and animator, then shows the empty
     * label and the last-update text for the still-empty adapter.
     */
    private void setupUI(final Context context) {

        // setup recycler view with header and support for swipe
        binding.recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem swipeListItemRight = new SwipeMenuItem(context)
                        .setWidth(200)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText(R.string.adapter_tasks_select_marker_button)
                        .setTextColor(getResources().getColor(R.color.colorPureWhite))
                        .setBackground(R.color.tasksListSetMarkerButtonBackground);

                SwipeMenuItem swipeListItemLeftAccept = new SwipeMenuItem(context)
                        .setWidth(200)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText(R.string.fragment_task_accept)
                        .setTextColor(getResources().getColor(R.color.colorPureWhite))
                        .setBackground(R.color.tasksListSetMarkerButtonBackground);

                SwipeMenuItem swipeListItemLeftReject = new SwipeMenuItem(context)
                        .setWidth(200)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText(R.string.fragment_task_reject)
                        .setTextColor(getResources().getColor(R.color.colorPureWhite))
                        .setBackground(R.color.colorButtonSelectMarkerBackground);

                SwipeMenuItem swipeListItemLeftComplete = new SwipeMenuItem(context)
                        .setWidth(200)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText(R.string.fragment_task_complete)
                        .setTextColor(getResources().getColor(R.color.colorPureWhite))
                        .setBackground(R.color.colorLightBlueberry);
                SwipeMenuItem swipeListItemLeftReaccept = new SwipeMenuItem(context)
                        .setWidth(200)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText(R.string.fragment_task_reaccept)
                        .setTextColor(getResources().getColor(R.color.colorPureWhite))
                        .setBackground(R.color.tasksListSetMarkerButtonBackground);

                // Only task rows get swipe buttons, so route headers stay without a swipe menu.
                AbstractViewModel model = adapter.getItem(position);
                if (model instanceof TasksAdapterItemViewModel) {
                    TasksAdapterItemViewModel taskModel = (TasksAdapterItemViewModel) model;

                    if (taskModel.getIsRejectButtonVisible()) {
                        leftMenu.addMenuItem(swipeListItemLeftReject);
                    }
                    if (taskModel.getIsAcceptButtonVisible()) {
                        leftMenu.addMenuItem(swipeListItemLeftAccept);
                    }
                    if (taskModel.getIsCompleteButtonVisible()) {
                        leftMenu.addMenuItem(swipeListItemLeftComplete);
                    }
                    if (taskModel.getIsReacceptButtonVisible()) {
                        leftMenu.addMenuItem(swipeListItemLeftReaccept);
                    }

                    rightMenu.addMenuItem(swipeListItemRight);
                }
            }
        });

        binding.recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu is closed first, so it closes even when the click is then ignored
                // because the host is gone or the row is not a task.
                menuBridge.closeMenu();

                if (getActivity() == null) {
                    return;
                }

                AbstractViewModel model = adapter.getItem(adapterPosition);
                if (!(model instanceof TasksAdapterItemViewModel)) {
                    return;
                }

                TasksAdapterItemViewModel taskModel = (TasksAdapterItemViewModel) model;

                // getPosition is the index among the buttons shown on that side, and getDirection
                // tells whether the left or the right menu was tapped.
                int menuPosition = menuBridge.getPosition();
                int buttonPosition = menuBridge.getDirection();

                if (buttonPosition == SwipeRecyclerView.LEFT_DIRECTION) {
                    // Rebuilds the visible codes in the same order the creator added them. For
                    // example, with reject hidden and accept and complete visible, indexes is [1,
                    // 2], so tapped position 1 gives SWIPE_MENU_ITEM_COMPLETE.
                    List<Integer> indexes = new ArrayList<>();
                    indexes.clear();
                    if (taskModel.getIsRejectButtonVisible()) indexes.add(SWIPE_MENU_ITEM_REJECT);
                    if (taskModel.getIsAcceptButtonVisible()) indexes.add(SWIPE_MENU_ITEM_ACCEPT);
                    if (taskModel.getIsCompleteButtonVisible()) indexes.add(SWIPE_MENU_ITEM_COMPLETE);
                    if (taskModel.getIsReacceptButtonVisible()) indexes.add(SWIPE_MENU_ITEM_RE_ACCEPT);

                    // This relies on the row's visibility flags being unchanged since the menu was
                    // built. Otherwise the position may point at a different action or fall
                    // outside the list.
                    int swipeItemPosition = indexes.get(menuPosition);

                    switch (swipeItemPosition) {
                        case SWIPE_MENU_ITEM_REJECT:
                            // Each action gets a callback that reloads the list without the server
                            // flag.
                            taskModel.onClickReject(() -> updateData(false, true));
                            break;
                        case SWIPE_MENU_ITEM_ACCEPT:
                            taskModel.onClickAccept(() -> updateData(false, true));
                            break;
                        case SWIPE_MENU_ITEM_COMPLETE:
                            taskModel.onClickComplete(() -> updateData(false, true));
                            break;
                        case SWIPE_MENU_ITEM_RE_ACCEPT:
                            taskModel.onClickReAccept(() -> updateData(false, true));
                            break;
                    }

                } else {
                    // The right side has only the marker button, so any right-side tap opens the
                    // colour picker.
                    TasksFragment.this.onSelectMarkerColor(taskModel);
                }
            }
        });
        // provide recycler view with adapter
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The label's custom setVisibility takes a boolean; it shows the label when the adapter
        // has no rows.
        binding.emptyListLabel.setVisibility(adapter.getItemCount() <= 0);
        setLastUpdateDate(context);
    }

    /**
     * Called with true in onStart and with false in onStop. Passing a null refresh listener turns
     * off pull-to-refresh while the fragment is stopped.
     */
    private void setupUX(final boolean isSetup) {
        // swipe to refresh listener
        binding.swipeRefreshLayout.setOnRefreshListener(isSetup ? () -> {
            // client asks to refresh the data - reset position
            recyclerViewScrollPosition = 0;
            // Pull-to-refresh is the only caller shown here that sets the server flag; it also
            // clears the force flag.
            updateData(true, false);
        } : null);
        // register/unregister eventbus filter action subscription
        // register preferences change listener
        if (isSetup) {
            registerEventBus();
            getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        } else {
            unregisterEventBus();
            getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    /**
     * Loads the task list and shows it. The first argument selects a server fetch and the second a
     * forced update, and both are passed to TasksService.getTasks. The guards end the call quietly
     * when there is no activity, when no user is logged in, or when a load is already running.
     */
    private void updateData(final boolean updateFromServer, final boolean isForceUpdate) {
        if (getActivity() == null) {
            Log.w("on data update: host activity is null");
            return;
        }

        // get user session
        final Session session = getUserSession();
        // check current user login state
        if (!session.isLoggedIn()) {
            FabricUtils.logCustom("TASKLIST: SESSION NOT LOGGED", "Device", Build.BRAND);
            return;
        }

        // background update process active
        if (!RxUtils.isUnsubscribed(tasksUpdateSubscription)) {
            return;
        }

        // prepare select parameters
        final TaskSelectCriteria selectCriteria =
                Preferences.getTaskSelectCriteria(getActivity());
        final int taskOrderType = Preferences.getTasksOrderType(getActivity());
        final boolean isAscending = Preferences.getTasksOrderAsc(getActivity());
        final boolean isShowUpdatedFirst = Preferences.getTasksOrderUpdatedFirst(getActivity());

        // prepare traces
        final Trace traceUpdateDataFromCacheInUI = FireBaseUtils.getTraceTasksListUpdateUiFromCache();
        final Trace traceUpdateDataFromServerInUI = FireBaseUtils.getTraceTasksListUpdateUiFromServer();

        // prepare status
        binding.titleLastUpdateDate.setText(getActivity().getText(R.string.fragment_tasks_title_last_updating));
        // start progress and color indicators
        updateProgressFromRx(true);

        // invalidate tasks list
        tasksUpdateSubscription = new TasksService(session)
                .getTasks(
                        new Position(getManagers().getLocationsManager().getLastLocation()),
                        taskOrderType,
                        isAscending,
                        isShowUpdatedFirst,
                        updateFromServer,
                        isForceUpdate,
                        selectCriteria)
                .flatMap(tasks -> {
                    if (!Preferences.Server.isTaskOrderFromRoute()) {
                        return Observable.just(new TwoPiece<List<TaskEntity>, List<Route>>(tasks, new ArrayList<>(0)));
                    } else {
                        final Date endLimit = DateTimeUtils.subHours(DateTimeUtils.startOfDay(), 24);
                        return new RoutesService(session).getRoutes(endLimit, null, false)
                                .map(routes -> new TwoPiece<List<TaskEntity>, List<Route>>(tasks, routes));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // start tracing
                    if (!updateDataFromUiTraceStarted.get()) {
                        updateDataFromUiTraceStarted.set(true);
                        if (updateFromServer) {
                            traceUpdateDataFromServerInUI.start();
                        } else {
                            traceUpdateDataFromCacheInUI.start();
                        }
                    }
                })
                .doAfterTerminate(() -> {
                    // finish progress indicators
                    updateProgressFromRx(false);
                    // stop firebase update traces
                    if (updateDataFromUiTraceStarted.get()) {
                        updateDataFromUiTraceStarted.set(false);
                        if (updateFromServer) {
                            traceUpdateDataFromServerInUI.stop();
                        } else {
                            traceUpdateDataFromCacheInUI.stop();
                        }
                    }
                })
                .subscribe(taskRoutesPair -> {
                    // get data
                    final List<TaskEntity> tasks = taskRoutesPair.first;
                    final List<Route> routes = taskRoutesPair.second;

                    // show received data
                    updateListView(tasks, routes);
                    setLastUpdateDate(getActivity());
                }, e -> {
                    if (!(e instanceof NoSuchElementException)) {
                        Log.e(e);
                        Alerts.showHumanErrorForThrowable(this, e);
                    }
                    // update by empty data
                    updateListView(new ArrayList<>(0), new ArrayList<>(0));
                    setLastUpdateDate(getActivity());
                });
    }

    /**
     * Rebuilds the adapter from fresh data. The trace is stopped on both the early-return path and
     * the normal path.
     */
    private void updateListView(final List<TaskEntity> tasks, final List<Route> routes) {
        final Trace traceUpdateDataFromCacheInUI = FirebasePerformance.startTrace("trace_tasks_list_update_ui_only");

        final Context fragmentContext = getContext();

        // return trace if can not update ui
        if (getActivity() == null || !isAdded() || adapter == null) {
            traceUpdateDataFromCacheInUI.stop();
            return;
        }

        // get shift duration settings
        final long deadlineIndicationShortWorkHours =
                Preferences.Tasks.getDeadlineIndicationShortTime(fragmentContext);
        final long deadlineIndicationFullWorkHours =
                Preferences.Tasks.getDeadlineIndicationLongTime(fragmentContext);
        final boolean deadlineIndicationActive = Preferences.Tasks.isDeadlineIndicationEnabled(fragmentContext);

        // clear adapter data model
        adapter.clear();
        // clear adapter cached objects
        items.clear();

        // Maps task id to view model, so route visits can find their tasks. If two tasks share an
        // id, the later one is kept.
        final HashMap<Long, TasksAdapterItemViewModel> itemsMap = new HashMap<>();
        // fill items with tasks data
        if (tasks != null) {
            Log.d("result size:" + tasks.size());
            for (TaskEntity task : tasks) {
                TasksAdapterItemViewModel itemViewModel =
                        new TasksAdapterItemViewModel(MyApp.getAppContext(), task, this, isNightModeEnabled,
                                deadlineIndicationShortWorkHours, deadlineIndicationFullWorkHours, deadlineIndicationActive);
                itemsMap.put(task.getId(), itemViewModel);
                items.add(itemViewModel);
            }
        }
        if (!Preferences.Server.isTaskOrderFromRoute()) {
            adapter.addAll(filter(items, filterQueryString));
        } else {
            items.clear();
            for (Route route : routes) {
                List<TasksAdapterItemViewModel> viewmodelsInRoute = new ArrayList<>();
                for (Visit visit : route.visits) {
                    TasksAdapterItemViewModel viewmodel = itemsMap.get(visit.remoteTaskId);
                    if (viewmodel != null) {
                        viewmodel.setTaskRouteIndex(viewmodelsInRoute.size() + 1);
                        viewmodelsInRoute.add(viewmodel);
                    }
                }
                if (viewmodelsInRoute.size() > 0) {
                    RouteItemViewModel routeModel = new RouteItemViewModel(MyApp.getAppContext(), route, viewmodelsInRoute.size());
                    items.add(routeModel);
                    items.addAll(viewmodelsInRoute);
                }
            }
            adapter.addAll(filter(items, filterQueryString));
        }

        // Each rebuild ends with a full refresh of the list, followed by the header, scroll and
        // menu updates.
        adapter.notifyDataSetChanged();
        updateUIControls();
        traceUpdateDataFromCacheInUI.stop();
    }

    /**
     * Refreshes the header, the empty label and the scroll position after a change to the list.
     * The menu is only invalidated while the search view is missing or collapsed; an expanded one
     * is left as it is.
     */
    private void updateUIControls() {
        final Context context = getContext();
        // check context for state
        if (!isAdded() || context == null) {
            Log.w("on data update: host activity is null");
            return;
        }
        // update recycler view header and empty list content
        updateHeaderAndEmptyListContent(context);
        // restore previous scroll position
        scrollToPosition();
        // prepare prefs
        if (getActivity() != null) {
            // update menu only if view was collapsed
            if (searchView == null || searchView.isIconified()) {
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    private void updateHeaderAndEmptyListContent(Context context) {
        // The default status selection means all six statuses plus updated and read. Anything else
        // counts as filter mode and changes the hint of the empty label.
        TaskSelectCriteria selectCriteria = Preferences.getTaskSelectCriteria(context);
        final boolean isDefaultStatusesSelection =
                TaskSelectCriteriaUtils.getStatusesByTasksFilter(selectCriteria).length == 6
                        && selectCriteria.showUpdated
                        && selectCriteria.showRead;
        final boolean isFilterMode = !isDefaultStatusesSelection;

        // Search mode takes priority over filter mode. For the query "pump", the search title is
        // shown and the hint includes "pump".
        boolean isSearchMode = !TextUtils.isEmpty(filterQueryString);
        String title = isSearchMode ? getString(R.string.fragment_tasks_empty_search_title) :
                getString(R.string.fragment_tasks_empty_title);
        String hint = isSearchMode ? getString(R.string.fragment_tasks_empty_search_hint, filterQueryString) :
                isFilterMode ? getString(R.string.fragment_tasks_empty_filter_hint) :
                        getString(R.string.fragment_tasks_empty_hint);

        // update empty list label content
        binding.emptyListLabel.setTitle(title);
        binding.emptyListLabel.setHint(hint);

        // update items counter in title
        final int count = adapter.getItemCount();
        binding.titleWithCounter.setText(getString(R.string.fragment_tasks_item_counter_filtered, count));
        // The counter shows only for a non-default filter. Default means all statuses, read and
        // updated shown, period type 0, and either no markers selected or every marker selected.
        boolean isDefaultFilter = selectCriteria.showNew
                && selectCriteria.showAccepted
                && selectCriteria.showInProgress
                && selectCriteria.showCompleted
                && selectCriteria.showRejected
                && selectCriteria.showEnroute
                && selectCriteria.showRead
                && selectCriteria.showUpdated
                && selectCriteria.filterPeriodType == 0
                && (selectCriteria.selectedMarkers.isEmpty() || (selectCriteria.selectedMarkers.size() == ColorPickerUtils.getMarkersList(context).size()));
        // update items counter visibility
        binding.setItemCounterVisibility(
                !isDefaultFilter
        );
        // set visibility of empty list label
        binding.emptyListLabel.setVisibility(count == 0);
    }

    /**
     * Used in onStop to reset both progress indicators, whatever state a cancelled load left them
     * in.
     */
    private void hideAllProgressWidgets() {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.horizontalProgressBar.setVisibility(View.GONE);
    }

    /**
     * Finds the refresh layout through the activity rather than the binding. It does nothing
     * unless the fragment is resumed, and onStop's hideAllProgressWidgets covers the spinner in
     * the other cases.
     */
    private void updateProgressFromRx(final boolean isActive) {
        if (isResumed() && getActivity() != null) {
            SwipeRefreshLayout swipeRefreshLayout = getActivity().findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setRefreshing(isActive);
        }
    }

    /**
     * Runs after the bulk actions finish. It refreshes the adapter attached to the activity's
     * recyclerView, and only while the fragment is resumed.
     */
    private void notifyTasksAdapterFromRx() {
        if (isResumed() && getActivity() != null) {
            RecyclerView recyclerView = getActivity().findViewById(R.id.recyclerView);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Position 0 needs no scroll. The scroll is posted so it runs after the list has been laid out
     * with the new rows, and it is clamped to the last row: a saved position of 30 with 12 rows
     * scrolls to 11.
     */
    private void scrollToPosition() {
        final int itemCount = adapter.getItemCount();
        Log.d("layout manager item count: " + itemCount + ", position: " + recyclerViewScrollPosition);
        if (recyclerViewScrollPosition > 0) {
            binding.recyclerView.post(() -> {
                // check view binding for nullability
                if (binding == null) {
                    return;
                }
                // check view
                if (binding.recyclerView.getLayoutManager() == null) {
                    return;
                }
                // returns to last selected position
                binding.recyclerView.getLayoutManager().scrollToPosition(recyclerViewScrollPosition >= itemCount
                        ? itemCount - 1 : recyclerViewScrollPosition);
            });
        }
    }

    /**
     * An empty query returns the same list object rather than a copy. Otherwise the match is a
     * case-insensitive substring test on title, description, address and second address. Non-task
     * rows such as route headers are always kept, even when none of their tasks match.
     */
    private ArrayList<AbstractViewModel> filter(ArrayList<AbstractViewModel> itemViewModels, String filterString) {
        if (TextUtils.isEmpty(filterString)) {
            return itemViewModels;
        }

        final ArrayList<AbstractViewModel> filteredList = new ArrayList<>();
        final String filter = filterString.toLowerCase();

        for (AbstractViewModel itemViewModel : itemViewModels) {
            if (itemViewModel instanceof TasksAdapterItemViewModel) {
                TasksAdapterItemViewModel taskViewModel = (TasksAdapterItemViewModel) itemViewModel;
                final String name = taskViewModel.getTitle().toLowerCase();
                final String hintString = taskViewModel.getAddress().toLowerCase();
                final String secondHintString = taskViewModel.getSecondAddress().toLowerCase();
                final String descriptionString = taskViewModel.getDescription().toLowerCase();

                if (name.contains(filter)
                        || descriptionString.contains(filter)
                        || hintString.contains(filter)
                        || secondHintString.contains(filter)) {
                    filteredList.add(taskViewModel);
                }
            } else {
                filteredList.add(itemViewModel);
            }
        }
        return filteredList;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the filter and order keys trigger a reload; other preference changes are ignored
        // here.
        if (key.equals("tasks_filter") || key.equals("tasks_order")) {
            updateData(false, true);
        }
    }

    /**
     * Runs on the main thread. It reloads the list and records the current time as the last
     * update, so the label shows the moment the cache event arrived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TasksService.CacheUpdatedEvent event) {
        Log.d("TasksService.CacheUpdatedEvent");

        updateData(false, true);

        Preferences.setLastTasksUpdateDate(getActivity(), new Date());
        setLastUpdateDate(getActivity());
    }

    /**
     * A stored time of 0 means no update has been recorded, and the label is then left unchanged.
     * Otherwise the text depends on how long ago the update was: under a second reads as now, up
     * to 59 seconds as seconds ago, and up to 59 minutes as minutes ago. Older times today show
     * the time of day, yesterday gets its own text, and anything older shows the full date.
     */
    private void setLastUpdateDate(Context context) {
        if (Preferences.getLastTasksUpdateDate(context).getTime() != 0) {

            binding.titleLastUpdateDate.setVisibility(View.VISIBLE);

            Date currentDate = new Date();
            Date taskDate = Preferences.getLastTasksUpdateDate(context);

            long difference = currentDate.getTime() - taskDate.getTime();
            if (DateTimeUtils.getDiffByDays(currentDate, taskDate) == 0)  { //Сегодня

                long differenceInSeconds = difference/(1000);

                if (differenceInSeconds <= 59) {  // в пределах минуты
                    if (differenceInSeconds == 0) {
                        binding.titleLastUpdateDate.setText(context.getResources().getString(R.string.fragment_tasks_title_last_update_now));

                    } else {
                        binding.titleLastUpdateDate.setText(context.getResources().getQuantityString(R.plurals.fragment_tasks_title_last_update_at_seconds_ago, (int) difference/1000, (int) difference/1000));
                    }
                }
                else if (differenceInSeconds/(60) <= 59) { // в пределах часа
                    binding.titleLastUpdateDate.setText(context.getResources().getQuantityString(R.plurals.fragment_tasks_title_last_update_at_minutes_ago,(int) difference/1000/60,  (int) difference/1000/60));
                } else { // Указываем время сегодня
                    String sToday = context.getResources().getString(R.string.fragment_tasks_title_last_update_today) + " " + DateTimeUtils.getHoursMinutesToString(Preferences.getLastTasksUpdateDate(context));
                    binding.titleLastUpdateDate.setText(sToday);
                }
            } else if (DateTimeUtils.getDiffByDays(currentDate, taskDate) == 1) { // Вчера
                String sYesterday = context.getResources().getString(R.string.fragment_tasks_title_last_update_yesterday) + " "  + DateTimeUtils.getHoursMinutesToString(Preferences.getLastTasksUpdateDate(context));
                binding.titleLastUpdateDate.setText(sYesterday);
            } else {  // Позавчера и раньше
                String sBeforeYesterday = context.getResources().getString(R.string.fragment_tasks_title_last_update) + " " + DateTimeUtils.dateToString(Preferences.getLastTasksUpdateDate(context));
                binding.titleLastUpdateDate.setText(sBeforeYesterday);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TasksManager.TasksListUpdatedEvent event) {
        Log.d("TasksManager.TasksListUpdatedEvent");

        // Hides the horizontal progress bar and reloads, but only while the fragment is attached.
        // The binding check covers an event that arrives after the view is gone.
        if (isAdded() && getContext() != null)  {
            if(binding != null) {
                binding.horizontalProgressBar.setVisibility(View.GONE);
            }
            updateData(false, true);
        }
    }

    private int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Runs on every menu prepare. When a query is saved and the view is collapsed, it expands the
     * view, restores the text and drops focus before configuring it. A missing menu item or action
     * view ends setup early.
     */
    private void createSearchView(Menu menu) {
        Log.called();
        if (!isAdded() || getContext() == null) {
            return;
        }

        MenuItem item = menu.findItem(R.id.action_search);
        if (item == null) {
            return;
        }

        searchView = (SearchView) item.getActionView();
        if (searchView == null) {
            return;
        }

        if (notEmpty(filterQueryString)) {
            if (searchView.isIconified()) {
                item.expandActionView();
                searchView.setIconified(false);
                searchView.setQuery(filterQueryString, true);
                searchView.clearFocus();
            }
        }

        final SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null && getActivity() != null) {
            SearchableInfo searchableInfo = searchManager.getSearchableInfo(getActivity().getComponentName());
            searchView.setSearchableInfo(searchableInfo);
        }
        searchView.setIconifiedByDefault(true);   //  true means collapsed to icon by default

        searchView.setQueryHint(getString(R.string.fragment_tasks_searchable_hint));

        // Restores the query text and button visibility for the saved query, and expands the view
        // when the query is not empty.
        updateSearchView(UPDATE_SEARCH_ON_VIEW_CREATION);

        // hide replay search results text cursor. side effect produced by support V7 library
        final AppCompatAutoCompleteTextView autoCompleteTextView =
                searchView.findViewById(R.id.search_src_text);
        // If the private field cannot be found or set, the exception is logged and search setup
        // continues.
        try {
            Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableRes.setAccessible(true);
            cursorDrawableRes.set(autoCompleteTextView, 0);
        } catch (Exception e) {
            Log.e(e);
        }

        // setup search view ux
        setupSearchViewUX(true);
        // The query and focus listeners are attached only after the query has been restored above.
        searchView.setOnQueryTextListener(onQueryTextListener);
        searchView.setOnQueryTextFocusChangeListener(onSearchFocusListener);
    }

    /**
     * Takes over the search view's clear button, so a tap goes through updateSearchView's
     * CLOSE_CLICKED case; passing false restores no handler.
     */
    private void setupSearchViewUX(final boolean isSetup) {
        // enable/disable clear search button click
        if (searchView == null) {
            return;
        }
        final ImageView clearSearchButton = searchView.findViewById(R.id.search_close_btn);
        if (clearSearchButton != null) {
            clearSearchButton.setOnClickListener(isSetup ? onCloseClickListener : null);
        }
    }

    /**
     * The central handler for search events. Every case reads hasQueryString from
     * filterQueryString, so callers must update that field before calling this method.
     */
    private void updateSearchView(@IUpdatableSearchView int state) {
        if (searchView == null) {
            return;
        }
        final boolean hasQueryString = notEmpty(filterQueryString);
        switch (state) {
            case UPDATE_SEARCH_ON_VIEW_CREATION:
                // restore query string
                searchView.setQuery(filterQueryString, false);
                // update home button visibility
                updateHomeButtonVisibility(hasQueryString);
                // update search close button visibility
                updateSearchCloseButtonVisibility(hasQueryString);
                // expand if query string not empty
                if (hasQueryString) {
                    if (searchView.isIconified()) {
                        expandSearchView();
                    }
                }
                break;

            case UPDATE_SEARCH_ON_HAS_FOCUS:
                // update search close button visibility
                updateSearchCloseButtonVisibility(hasQueryString);
                // update home button visibility
                updateHomeButtonVisibility(hasQueryString);
                break;

            // A non-empty query refilters the cached items; an empty one reloads the list. The
            // soft keyboard is hidden in both cases.
            case UPDATE_SEARCH_ON_SUBMIT_CLICKED:
                // run search mode if query string not empty
                if (hasQueryString) {
                    updateDataOnSearchSubmit();
                } else {
                    updateDataOnSearchCleared();
                }
                // close soft keyboard
                UIUtils.hideSoftInput(getContext(), getView());
                break;

            case UPDATE_SEARCH_ON_TEXT_CHANGED:
                // update search close button visibility
                updateSearchCloseButtonVisibility(hasQueryString);
                // update home button visibility
                updateHomeButtonVisibility(hasQueryString);
                if (adapter == null) {
                    return;
                }
                // clear data result if query string empty
                if (!hasQueryString) {
                    updateDataOnSearchCleared();

                    final FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    adapter.clearSelections();
                    // force to update toolbar
                    activity.invalidateOptionsMenu();
                }
                break;

            case UPDATE_SEARCH_ON_BACK_PRESSED:
                // clear query string
                clearSearchView();
                // run search mode
                updateDataOnSearchCleared();
                // hide soft keyboard
                UIUtils.hideSoftInput(getContext(), getView());
                // update search close button visibility
                updateSearchCloseButtonVisibility(false);
                // update home button visibility
                updateHomeButtonVisibility(false);
                // collapse search view
                collapseSearchView();
                break;

            case UPDATE_SEARCH_ON_COLLAPSED:
                break;

            case UPDATE_SEARCH_ON_CLOSE_CLICKED:
                if (adapter == null) {
                    return;
                }

                // With text present, the query is cleared, the list reloaded and the selection
                // dropped, but the view stays open. With no text, the tap behaves like Back and
                // collapses the view.
                if (hasQueryString) {
                    // clear search view
                    clearSearchView();
                    // run search mode
                    updateDataOnSearchCleared();

                    final FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    adapter.clearSelections();
                    // force to update toolbar
                    activity.invalidateOptionsMenu();
                } else {
                    updateSearchView(UPDATE_SEARCH_ON_BACK_PRESSED);
                }
                break;
        }
    }

    /**
     * Filters the cached items again and swaps them into the adapter without a fetch, so a search
     * submit does not hit the service.
     */
    private void updateDataOnSearchSubmit() {
        if (!isAdded()) {
            return;
        }
        adapter.replaceAll(filter(items, filterQueryString));
        updateUIControls();
    }

    /**
     * Reloads only while the search view is still expanded. A collapsed or missing view leaves the
     * list alone.
     */
    private void updateDataOnSearchCleared() {
        if (!isAdded() || searchView == null || searchView.isIconified()) {
            return;
        }
        Log.called();
        updateData(false, true);
    }

    private void clearSearchView() {
        if (!isAdded() || searchView == null) {
            return;
        }
        // The field is cleared before setQuery, so the text-change callback sees equal strings and
        // does not react a second time.
        filterQueryString = "";
        searchView.setQuery("", false);
    }

    private void collapseSearchView() {
        if (!isAdded() || searchView == null) {
            return;
        }
        searchView.onActionViewCollapsed();
    }

    private void expandSearchView() {
        if (!isAdded() || searchView == null) {
            return;
        }
        searchView.setIconified(false);
        searchView.clearFocus();
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the search field. This helper does
     * not check searchView for null, so it must only be called while the view exists.
     */
    private void updateSearchCloseButtonVisibility(boolean isVisible) {
        if (!isAdded()) {
            return;
        }
        final ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        if (closeButton != null) {
            closeButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Does nothing when the fragment has no listener.
     */
    private void updateHomeButtonVisibility(boolean isVisible) {
        if (hasListener()) {
            // let the fragment handle the drawer while a query string is present
            if (isVisible) {
                getListener().onDrawerHandledManuallyFromFragment();
            } else {
                getListener().onDrawerAutoHandledByActivity();
            }
        }
    }

    /**
     * True when no search view exists or it is collapsed; onBackPressed then leaves Back to the
     * base class.
     */
    private boolean isSearchViewDisabled() {
        return searchView == null || searchView.isIconified();
    }

    private boolean notEmpty(String param) {
        return !TextUtils.isEmpty(param);
    }

    /**
     * A submit stores the query and refilters through the SUBMIT_CLICKED case. Returning true
     * tells the SearchView the event was handled.
     */
    private SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // update data if request again text query string
            filterQueryString = query;
            updateSearchView(UPDATE_SEARCH_ON_SUBMIT_CLICKED);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Changes that differ only in letter case, such as Pump to pump, are ignored. So is
            // text set while the field does not have focus. Every other edit updates
            // filterQueryString and runs the TEXT_CHANGED case.
            if (newText != null && !newText.equalsIgnoreCase(filterQueryString)) {
                if (searchView.hasFocus()) {
                    filterQueryString = newText;
                    updateSearchView(UPDATE_SEARCH_ON_TEXT_CHANGED);
                }
            }
            return true;
        }
    };

    /**
     * Only gaining focus matters; it refreshes the close and home button state for the current
     * query.
     */
    private View.OnFocusChangeListener onSearchFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                updateSearchView(UPDATE_SEARCH_ON_HAS_FOCUS);
            }
        }
    };

    /**
     * Attached to the clear button by setupSearchViewUX in place of the default clear behaviour.
     */
    private View.OnClickListener onCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            updateSearchView(UPDATE_SEARCH_ON_CLOSE_CLICKED);
        }
    };
}
