/*
 * Presents one bound task as display text, visibility flags, colours and drawables for the views,
 * and falls back to empty strings, View.GONE or empty drawables while no task is bound. It also
 * decides how a requested status change is carried out. beginTaskStatusChanges runs a fixed chain
 * of checks (mocked location, re-accept, rejection, device location, radius, competences). Each
 * check returns true once it has handled the request, and the chain ends in a direct update, a
 * comment request or a form request to the Listener. Status updates, marker colours and read marks
 * go through TasksService on the io scheduler, and their results are observed on the main thread.
 * Server settings are read once in the constructor, and the mark-as-read subscription is kept so
 * onStop can cancel it.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.common.viewmodels;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import java.util.Date;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractGenericViewModel;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.text.TextFormatUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationWrapper;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationsManager;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.locations.utils.LocationUtils;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.TaskUiUtils;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.TaskUtils;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TasksService;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskslist.TasksFragment;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskStatusFormTemplateEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskViewModel extends AbstractGenericViewModel<TaskEntity> {

    /**
     * Callbacks the hosting screen must implement, since getListener casts the base listener to
     * this type.
     */
    public interface Listener extends AbstractViewModel.Listener {
        /**
         * Requested when TaskUtils says the new status needs a comment; in that case the view
         * model sends no status update itself.
         */
        void onRequestComment(TaskEntity taskEntity, int newTaskStatus);

        /**
         * Requested for the form paths. isRequired is forced to true on the competence-based
         * completion paths and comes from the status template otherwise; commentNeeded is computed
         * by TaskUtils.needCommentForStatus.
         */
        void onRequestForm(TaskEntity taskEntity, long formTemplateId, boolean isRequired, int newTaskStatus, boolean commentNeeded);

        /**
         * Requested when a completed or rejected task is moved back to accepted. The supplied
         * callback calls setTaskStatus directly, so the re-accept skips the auto check-in and
         * comment steps.
         */
        void onRequestTaskReaccept(OnTaskReAcceptListener onTaskReAcceptListener);
    }

    /**
     * Source of the last known device location, used for the distance texts and the radius checks.
     */
    private LocationsManager locationManager;

    /**
     * Palette indexed by the task's marker value; entry 0 is the fallback for a missing or
     * out-of-range marker.
     */
    private final int[] markerColors;
    /**
     * Two entries: index 0 colours a task that has a deadline and index 1 one without. Both are
     * chosen by the night-mode preference at construction.
     */
    private final int[] deadlineDateTextColors;

    /**
     * Radius-check mode compared with the TASK_STATUS_RADIUS_CHECK_TYPE_* constants. Like the two
     * fields below, it is read only once, so this instance does not see later preference changes.
     */
    private int statusRadiusCheckType;
    /**
     * Form template used for completion outside the radius when the target status has no template
     * of its own.
     */
    private int statusRadiusCheckFormTemplateId;
    /**
     * Radius handed to LocationUtils.isInRadius for both task addresses and shown in the radius
     * alerts.
     */
    private int mTaskRadius;
    /**
     * Width in pixels, truncated to int from the resource dimension.
     */
    private int markerWidth;

    /**
     * Pending mark-as-read request; markTaskAsRead starts no new one while it is still subscribed,
     * and onStop cancels it.
     */
    private Subscription subscriptionMarkTaskAsRead;

    /**
     * Set by each beginTaskStatusChanges call that passes the early guards, and notified after a
     * successful server update.
     */
    private TasksFragment.OnListItemChanged onItemChangeListener = null;

    public TaskViewModel(@NonNull Context context, Listener listener) {
        super(context, listener);

        final Resources res = getContext().getResources();

        locationManager = getManagers().getLocationsManager();

        markerColors = res.getIntArray(R.array.colorsTaskMarker);

        boolean nightMode = Preferences.getNightModeEnabled();
        deadlineDateTextColors = new int[]{ res.getColor(nightMode ? R.color.colorLightBlueberry : R.color.colorMtsRed), res.getColor(nightMode ? R.color.colorOnSurfaceVariantDark : R.color.colorOnSurfaceVariantLight) };

        statusRadiusCheckType = Preferences.Server.getTaskStatusRadiusCheckType();
        statusRadiusCheckFormTemplateId = Preferences.Server.getTaskStatusRadiusCheckFormTemplateId();
        mTaskRadius = Preferences.Server.getTaskDefaultRadius();

        // The preference gives an index into the width array, and getDimension falls back to the
        // thin default when that entry has no dimension. Any exception while reading also falls
        // back to the thin default.
        try {
            int markerWidthIndex = Preferences.getTasksMarkerWidth(context);
            TypedArray pairs = getContext().getResources().obtainTypedArray(R.array.activity_settings_tasks_marker_widths);
            markerWidth = (int)pairs.getDimension(markerWidthIndex, getDefaultMarkerWidth());
            // A TypedArray must be recycled after use so the resources can reuse it.
            pairs.recycle();
        } catch (Exception ex) {
            markerWidth = getDefaultMarkerWidth();
        }
    }

    /**
     * Text getters here return "" and visibility getters View.GONE while no task is bound, so the
     * views can bind before the data arrives.
     */
    public String getTitle() {
        return hasData() ? getStringOrEmpty(getData().getTitle()) : "";
    }

    public String getDescription() {
        return hasData() ? getStringOrEmpty(getData().getDescription()) : "";
    }

    public int getDescriptionVisibility() {
        return hasData() ? UIUtils.visibleOrGone(!TextUtils.isEmpty(getData().getDescription())) : View.GONE;
    }

    /**
     * Needs both the wrapper and the location inside it; the manager is asked twice, and a null
     * wrapper short-circuits the second call.
     */
    protected boolean hasCurrentLocation() {
        return locationManager.getLastLocation() != null && locationManager.getLastLocation().location != null;
    }

    protected LocationWrapper getCurrentLocation() {
        return locationManager.getLastLocation();
    }

    public String getAddress() {
        // Empty when no task is bound or TaskUtils finds no first address text.
        return hasData() ? TaskUtils.hasAddress(getData()) ? getData().getAddress() : "" : "";
    }

    public int getAddressVisibility() {
        return hasData() ? UIUtils.visibleOrGone(TaskUtils.hasAddress(getData())) : View.GONE;
    }

    public int getAddressDistanceVisibility() {
        return hasData() ? UIUtils.visibleOrGone(hasAddressDistance()) : View.GONE;
    }

    /**
     * Tests coordinates (hasLocation), not address text, so the distance can show for a task whose
     * address line is hidden, and the other way round.
     */
    public boolean hasAddress() {
        return hasData() && TaskUtils.hasLocation(getData());
    }

    public boolean hasAddressDistance() {
        return hasAddress() && hasCurrentLocation();
    }

    /**
     * Computes the Location.distanceTo result, in metres, from the last device location to the
     * first task coordinates and formats it with TextFormatUtils. The nulls are checked again
     * because the last location is fetched anew here.
     */
    public String getAddressDistance() {
        if (!hasAddressDistance())
            return "";

        LocationWrapper currentPosition = getCurrentLocation();
        // The result is null-checked below before distanceTo is called on it.
        Location taskPosition = LocationUtils.location(getData().getLatitude(), getData().getLongitude());

        if (currentPosition != null && currentPosition.location != null && taskPosition != null) {
            float distance = currentPosition.location.distanceTo(taskPosition);
            return TextFormatUtils.formatDistance(getContext(), distance);
        }

        return "";
    }

    public String getSecondAddress() {
        return hasData() ? TaskUtils.hasSecondAddress(getData()) ? getData().getSecondAddress() : "" : "";
    }

    public int getSecondAddressVisibility() {
        return hasData() ? UIUtils.visibleOrGone(TaskUtils.hasSecondAddress(getData())) : View.GONE;
    }

    public boolean hasSecondAddress() {
        return hasData() && TaskUtils.hasSecondLocation(getData());
    }

    public boolean hasSecondAddressDistance() {
        return hasSecondAddress() && hasCurrentLocation();
    }

    /**
     * Same computation as getAddressDistance, applied to the second set of coordinates.
     */
    public String getSecondAddressDistance() {
        if (!hasSecondAddressDistance())
            return "";

        LocationWrapper currentPosition = getCurrentLocation();
        Location taskPosition = LocationUtils.location(getData().getSecondLatitude(), getData().getSecondLongitude());

        if (currentPosition != null && currentPosition.location != null && taskPosition != null) {
            float distance = currentPosition.location.distanceTo(taskPosition);
            return TextFormatUtils.formatDistance(getContext(), distance);
        }

        return "";
    }

    public int getSecondAddressDistanceVisibility() {
        return hasData() ? UIUtils.visibleOrGone(hasSecondAddressDistance()) : View.GONE;
    }

    public String getStartDatePrefix() {
        return hasData() ? getString(R.string.fragment_task_date_start_format_prefix) : "";
    }

    /**
     * With a start date the formatted date fills the format string; without one the "missing" text
     * fills the same format, so the prefix wording stays the same.
     */
    public String getStartDate() {
        return hasData() ? TaskUtils.hasStartDate(getData())
                ? getString(R.string.fragment_task_date_start_format, TextFormatUtils.formatDateTime(getContext(), getData().getStartDate()))
                : getString(R.string.fragment_task_date_start_format, getString(R.string.fragment_task_date_is_missing))
                : "";
    }

    /**
     * Tests the raw start date for null instead of TaskUtils.hasStartDate.
     */
    public int getStartDateVisibility() {
        return hasData() ? UIUtils.visibleOrGone(getData().getStartDate() != null) : View.GONE;
    }

    public String getDeadlineDatePrefix() {
        return hasData() ? getString(R.string.fragment_task_date_deadline_format_prefix) : "";
    }

    public String getDeadlineDate() {
        return hasData() ? TaskUtils.hasDeadline(getData())
                ? getString(R.string.fragment_task_date_deadline_format, TextFormatUtils.formatDateTime(getContext(), getData().getDeadlineDate()))
                : getString(R.string.fragment_task_date_deadline_format, getString(R.string.fragment_task_date_is_missing))
                : "";
    }

    public int getDeadlineDateVisibility() {
        return hasData() ? UIUtils.visibleOrGone(TaskUtils.hasDeadline(getData())) : View.GONE;
    }

    /**
     * Example: night mode on and a deadline set gives entry 0 (the blueberry colour); no deadline,
     * or no task at all, gives entry 1.
     */
    public int getDeadlineDateTextColor() {
        return hasData() ? deadlineDateTextColors[TaskUtils.hasDeadline(getData()) ? 0 : 1] : deadlineDateTextColors[1];
    }

    /**
     * Compares only against Task.REJECTED, so an unknown status code also counts as correct.
     */
    public boolean hasCorrectTaskStatus() {
        // any status except rejected
        return hasData() && (getData().getStatus() != Task.REJECTED);
    }

    public int getMarkerWidth() {
        return markerWidth;
    }

    /**
     * Example: a palette of 4 colours with marker 2 gives markerColors[2], and marker null or 6
     * gives markerColors[0].
     */
    public int getMarkerColor() {
        if (!hasData())
            return markerColors[0];

        int markerColorIndex = getData().getMarker() == null ? 0 : getData().getMarker();
        return markerColors.length > markerColorIndex ? markerColors[markerColorIndex] : markerColors[0];
    }

    /**
     * Sends the colour to the server for the bound task and does nothing when the user is logged
     * out. Success changes nothing locally; an error is logged and shown as a generic alert.
     */
    public void setMarkerColor(int color) {
        Session userSession = getUserSession();
        if (!userSession.isLoggedIn())
            return;

        new TasksService(userSession)
                .markTaskWithColor(getData(), color)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                        },
                        error -> {
                            Log.e(error);
                            Alerts.showUnexpectedError(getContext());
                        }
                );
    }

    public Drawable getStatusDrawable() {
        // The icon resource comes from TaskUiUtils for the status code; an empty drawable is
        // returned when no task is bound.
        return hasData() ? AppCompatResources.getDrawable(getContext(), TaskUiUtils.getStatusIconId(getData().getStatus())) : getEmptyDrawable();
    }

    public String getStatusName() {
        if (!hasData())
            return "";

        // Maps the raw status codes 0 to 5 to localized names; any other code yields an empty
        // string.
        switch (getData().getStatus()) {
            case 0: {
                return getString(R.string.task_status_name_new);
            }
            case 1: {
                return getString(R.string.task_status_name_accepted);
            }
            case 2: {
                return getString(R.string.task_status_name_rejected);
            }
            case 3: {
                return getString(R.string.task_status_name_completed);
            }
            case 4: {
                return getString(R.string.task_status_name_inprogress);
            }
            case 5: {
                return getString(R.string.task_status_name_enroute);
            }
            default: {
                return "";
            }
        }
    }

    /**
     * Null when no task is bound; AppCompatResources.getDrawable can also return null.
     */
    @Nullable
    public Drawable getPriorityDrawable() {
        if (!hasData())
            return null;

        int priorityIconId = TaskUiUtils.getPriorityIconId(getData().getPriority());
        return AppCompatResources.getDrawable(getContext(), priorityIconId);
    }

    public String getPriorityName() {
        if (!hasData())
            return "";

        // Maps priority codes 0, 1 and 2 to low, medium and high; any other code yields an empty
        // string.
        switch (getData().getPriority()) {
            case 0: {
                return getString(R.string.task_priority_name_low);
            }
            case 1: {
                return getString(R.string.task_priority_name_medium);
            }
            case 2: {
                return getString(R.string.task_priority_name_high);
            }
            default: {
                return "";
            }
        }
    }

    public Drawable getMarkerDrawable() {
        if (!hasData())
            return getEmptyDrawable();

        int markerColor = getMarkerColor();
        // The filled label is used only when a marker is set and its palette colour is non-zero.
        // Otherwise the outline is shown and later tinted with the theme's icon colour, for
        // example when the marker is null.
        int markerIconId = getData().getMarker() != null && (markerColor != 0) ? R.drawable.ic_label : R.drawable.ic_label_outline;
        Drawable markerDrawable = AppCompatResources.getDrawable(getContext(), markerIconId);
        if (markerDrawable == null)
            return getEmptyDrawable();

        if (markerIconId == R.drawable.ic_label_outline) {
            markerColor = ContextCompat.getColor(getContext(), SystemSettingsUtils.isNightModeEnabled() ? R.color.colorIconsDark : R.color.colorIconsLight);
        }

        // mutate() keeps the tint from spreading to other drawables loaded from the same resource,
        // which share constant state.
        markerDrawable.mutate().setColorFilter(markerColor, PorterDuff.Mode.SRC_ATOP);
        return markerDrawable;
    }

    public int getPriorityDrawableVisibility() {
        if (!hasData()) {
            return View.GONE;
        }

        int priorityIconId = TaskUiUtils.getPriorityIconId(getData().getPriority());
        // Hidden when TaskUiUtils returns either of the two transparent placeholders for the
        // priority.
        return UIUtils.visibleOrGone(priorityIconId != R.drawable.shape_rect_transparent_back_light && priorityIconId != android.R.color.transparent);
    }

    public String getClientName() {
        return hasData() ? getStringOrEmpty(getData().getClientName()) : "";
    }

    public int getClientNameVisibility() {
        return hasData() ? UIUtils.visibleOrGone(TaskUtils.hasClientName(getData())) : View.GONE;
    }

    public String getClientPhone() {
        return hasData() ? getStringOrEmpty(getData().getClientPhone()) : "";
    }

    public int getClientPhoneVisibility() {
        return hasData() ? UIUtils.visibleOrGone(TaskUtils.hasClientPhone(getData())) : View.GONE;
    }

    public String getManagerName() {
        return hasData() ? getStringOrEmpty(getData().getManagerName()) : "";
    }

    public int getManagerNameVisibility() {
        return hasData() ? UIUtils.visibleOrGone(TaskUtils.hasManagerName(getData())) : View.GONE;
    }

    public String getManagerPhone() {
        return hasData() ? getStringOrEmpty(getData().getManagerPhone()) : "";
    }

    public int getManagerPhoneVisibility() {
        return hasData() ? UIUtils.visibleOrGone(TaskUtils.hasManagerPhone(getData())) : View.GONE;
    }

    /**
     * Entry point for a status change requested from the UI. The checks below run in a fixed
     * order, and each returns true once it has handled the request. Moving a check changes which
     * rule wins; for example, the re-accept check must come before the rejection and radius
     * checks.
     */
    public void beginTaskStatusChanges(int newTaskStatus, TasksFragment.OnListItemChanged onListItemChanged) {
        if (!hasData())
            return;
        if (!hasListener())
            return;

        // A mocked location blocks every status change, including rejection, and no listener or
        // state is touched.
        if (isLocationMocking()) {
            Alerts.showLocationsMocking(getContext());
            return;
        }

        // Stored before the no-change check, so the latest list callback is kept even when nothing
        // is sent.
        onItemChangeListener = onListItemChanged;

        int currentTaskStatus = getData().getStatus();
        Log.i("taskId:" + getData().getId() + ", status:" + currentTaskStatus + ", newStatus:" + newTaskStatus);

        // status isn't changed
        if (currentTaskStatus == newTaskStatus) return;
        // on re-accept task
        if (proceedReAcceptTask(currentTaskStatus, newTaskStatus)) return;
        // validate reject option (on reject task)
        if (validateRejectStatus(newTaskStatus)) return;

        // TaskUtils picks the form template for the target status. A missing template turns into
        // id -1 and isRequired false.
        TaskStatusFormTemplateEntity statusFormTemplate = TaskUtils.getFormTemplateForStatus(getData(), newTaskStatus);
        long statusFormTemplateId = getFormTemplateId(statusFormTemplate);
        boolean statusFormRequired = (statusFormTemplate != null && statusFormTemplate.getIsRequired());

        LocationWrapper myLocation = getCurrentLocation();
        // Without a device location, all radius and competence checks are skipped and the change
        // goes straight to completeTaskStatusChanges.
        if (myLocation == null || myLocation.location == null) {
            proceedAnyStatusesAtNullableLocation(statusFormTemplateId, statusFormRequired, newTaskStatus);
            return;
        }

        // True when either task address is within mTaskRadius, or when neither address has a
        // usable distance.
        boolean inRadius = isTaskInRadius(myLocation);
        Log.i("inRadius:" + inRadius
                + ", TASK_STATUS_RADIUS_CHECK_ENABLED:" + statusRadiusCheckType
                + ", formTemplateId:" + statusFormTemplateId
                + ", setting templateId:" + statusRadiusCheckFormTemplateId
                + ", isRequired:" + statusFormRequired);

        // If this returns false for in-progress or completed, the task is outside the radius and
        // radius checking is not disabled. The next checks rely on that.
        if (proceedInProgressAndCompleteStatusesWithoutRadiusCheck(statusRadiusCheckType, inRadius, statusFormTemplateId, statusFormRequired, newTaskStatus))
            return;
        // Example: in-progress requested outside the radius is refused here whatever the check
        // type.
        if (validateStrongInProgressNotInRadius(inRadius, newTaskStatus)) return;
        // Reached only outside the radius, so the ALWAYS mode refuses completion outright.
        if (validateStrongCompletionNotInRadius(statusRadiusCheckType, mTaskRadius, newTaskStatus))
            return;

        // The status template takes precedence: a template id of 12 is used as is, while -1 falls
        // back to the server's radius-check template.
        long taskCompletionFormTemplateId = statusFormTemplateId > 0 ? statusFormTemplateId : statusRadiusCheckFormTemplateId;

        // Unlike the constructor's settings, the competence list is read at every call.
        String settingsCompetences = Preferences.Server.getTaskStatusRadiusCheckCompetenceIds();
        String taskCompetences = getData().getCompetenceIDs();

        // Depends only on the server setting; the task's own IDs are only logged here and are
        // checked by TaskUtils.
        boolean hasCompetences = !TextUtils.isEmpty(settingsCompetences);
        boolean isCompetenceIdsValid = TaskUtils.checkIfCompetenceIdsValidFor(getData());

        Log.i("hasCompetences:" + hasCompetences + (hasCompetences ? ", settingsCompetences:" + settingsCompetences : "") + (hasCompetences ? ", taskCompetences:" + taskCompetences : "") + ", isCompetenceValid:" + isCompetenceIdsValid);

        // This runs first, so the next check sees completion only when the server lists
        // competences.
        if (validateCompletionOnCompetencesNotPresented(hasCompetences, mTaskRadius, taskCompletionFormTemplateId, newTaskStatus))
            return;
        if (validateCompletionOnCompetencesPresented(isCompetenceIdsValid, mTaskRadius, taskCompletionFormTemplateId, newTaskStatus))
            return;
        if (proceedNewAcceptedEnroute(newTaskStatus)) return;

        // Reached by statuses not consumed above, such as rejection or codes outside the known
        // set.
        completeTaskStatusChanges(statusFormTemplateId, statusFormRequired, newTaskStatus);
    }

    private boolean isLocationMocking() {
        return getManagers().getLocationsManager().isLocationMocking();
    }

    /**
     * Returns true for every re-accept request, whether it ends in the direct-order alert, is
     * dropped for lack of a listener, or is handed to the listener.
     */
    private boolean proceedReAcceptTask(int currentTaskStatus, int newTaskStatus) {
        // on re-accept task: accepted requested for a completed or rejected task
        if ((newTaskStatus == Task.ACCEPTED) && (currentTaskStatus == Task.COMPLETED || currentTaskStatus == Task.REJECTED)) {
            boolean taskStatusDirectOrder = Preferences.Server.isTaskStatusDirectOrderEnabled();
            Log.i("direct order enabled:" + taskStatusDirectOrder);
            // with direct order enabled the task can not be re-accepted
            if (taskStatusDirectOrder) {
                showAlertDialog(R.string.fragment_task_dialog_direct_order);
                return true;
            }

            if (!hasListener())
                return true;

            getListener().onRequestTaskReaccept(() -> setTaskStatus(newTaskStatus));
            return true;
        }

        return false;
    }

    private boolean validateRejectStatus(int newTaskStatus) {
        // rejected
        if ((newTaskStatus == Task.REJECTED) && Preferences.Server.isTaskStatusRejectionDisabled()) {
            Log.i("fail change status. rejection disabled:true");
            showAlertDialog(R.string.fragment_task_dialog_rejection);
            return true;
        }

        return false;
    }

    private long getFormTemplateId(TaskStatusFormTemplateEntity statusFormTemplate) {
        return statusFormTemplate != null ? statusFormTemplate.getFormTemplateId() : -1L;
    }

    private void proceedAnyStatusesAtNullableLocation(long formTemplateId, boolean isRequired, int newTaskStatus) {
        Log.i("current location is null");
        completeTaskStatusChanges(formTemplateId, isRequired, newTaskStatus);
    }

    /**
     * Example: first coordinates outside the radius and no second coordinates give false. Neither
     * address with a distance gives true, so tasks without coordinates are never blocked by the
     * radius.
     */
    private boolean isTaskInRadius(LocationWrapper myLocation) {
        boolean hasAddressDist = hasAddressDistance();
        boolean inRadius1 = hasAddressDist ? LocationUtils.isInRadius(myLocation.location, getData().getLatitude(), getData().getLongitude(), mTaskRadius) : true;
        if (hasAddressDist && inRadius1) {
            return true;
        }
        boolean hasSecondAddrDist = hasSecondAddressDistance();
        boolean inRadius2 = hasSecondAddrDist ? LocationUtils.isInRadius(myLocation.location, getData().getSecondLatitude(), getData().getSecondLongitude(), mTaskRadius) : true;
        if (hasSecondAddrDist && inRadius2) {
            return true;
        }

        return (!hasAddressDist && !hasSecondAddrDist);
    }

    /**
     * Handles only in-progress and completion. Inside the radius in WITH_FORM mode, the status
     * changes without a form. Inside the radius in any other mode, or in DISABLED mode anywhere,
     * the change takes the normal form or direct path. Outside the radius with checking enabled,
     * it returns false for the stricter checks.
     */
    private boolean proceedInProgressAndCompleteStatusesWithoutRadiusCheck(int statusRadiusCheckType, boolean inRadius, long formTemplateId, boolean isRequired, int newTaskStatus) {
        // only in-progress and completed statuses
        if (newTaskStatus != Task.INPROGRESS && newTaskStatus != Task.COMPLETED)
            return false;

        if (inRadius && statusRadiusCheckType == Preferences.Server.TASK_STATUS_RADIUS_CHECK_TYPE_WITH_FORM) {
            Log.i("changing task status without form");
            changeTaskStatus(newTaskStatus);
            return true;
        }

        if (!inRadius && statusRadiusCheckType != Preferences.Server.TASK_STATUS_RADIUS_CHECK_TYPE_DISABLED)
            return false;

        // exclude check and dialog for in-progress and completion statuses
        completeTaskStatusChanges(formTemplateId, isRequired, newTaskStatus);
        return true;
    }

    /**
     * Reached only for completion outside the radius in a mode other than DISABLED or ALWAYS, and
     * with no competences configured. A positive template id requests a required form; otherwise
     * the radius alert is shown.
     */
    private boolean validateCompletionOnCompetencesNotPresented(boolean hasCompetences, int taskRadius, long taskCompletionFormTemplateId, int newTaskStatus) {
        if (!hasCompetences && (newTaskStatus == Task.COMPLETED)) {
            if (taskCompletionFormTemplateId > 0) {
                proceedAutoCheckin(newTaskStatus);
                proceedFormCompletion(taskCompletionFormTemplateId, true, newTaskStatus);
            } else {
                Log.i("fail change status. completion not in radius with form");
                showAlertDialog(R.string.fragment_task_dialog_radius_for_completion, taskRadius);
            }
            return true;
        }

        return false;
    }

    /**
     * Refreshes the UI after the alert, so a status control already switched by the user is
     * redrawn from the unchanged task.
     */
    private boolean validateStrongInProgressNotInRadius(boolean inRadius, int newTaskStatus) {
        if ((newTaskStatus == Task.INPROGRESS) && !inRadius) {
            Log.i("fail change status. in-progress not in radius");
            showAlertDialog(R.string.fragment_task_dialog_radius_for_inprogress, mTaskRadius);
            updateUI();
            return true;
        }

        return false;
    }

    private boolean validateStrongCompletionNotInRadius(int statusRadiusCheckType, int taskRadius, int newTaskStatus) {
        if ((newTaskStatus == Task.COMPLETED) && statusRadiusCheckType == Preferences.Server.TASK_STATUS_RADIUS_CHECK_TYPE_ALWAYS) {
            Log.i("fail change status. completion not in radius");
            showAlertDialog(R.string.fragment_task_dialog_radius_for_completion, taskRadius);
            return true;
        }

        return false;
    }

    /**
     * Reached for completion only when the server lists competences. If TaskUtils accepts the
     * task's IDs, a required form is requested, or the radius alert is shown when there is no
     * template. If it rejects them, the status changes directly without a form.
     */
    private boolean validateCompletionOnCompetencesPresented(boolean isCompetenceIdsValid, int taskRadius, long taskCompletionFormTemplateId, int newTaskStatus) {
        if (newTaskStatus == Task.COMPLETED) {
            if (isCompetenceIdsValid) {
                if (taskCompletionFormTemplateId > 0) {
                    proceedAutoCheckin(newTaskStatus);

                    proceedFormCompletion(taskCompletionFormTemplateId, true, newTaskStatus);
                } else {
                    Log.i("fail change status. completion with wrong competences");
                    showAlertDialog(R.string.fragment_task_dialog_radius_for_completion, taskRadius);
                }
            } else {
                Log.i("changing task status without form");
                changeTaskStatus(newTaskStatus);
            }

            return true;
        }

        return false;
    }

    /**
     * These statuses bypass the radius and competence rules entirely once a device location
     * exists.
     */
    private boolean proceedNewAcceptedEnroute(int newTaskStatus) {
        if (newTaskStatus == Task.NEW || newTaskStatus == Task.ACCEPTED || newTaskStatus == Task.ENROUTE) {
            Log.i("changing task status without form");
            changeTaskStatus(newTaskStatus);
            return true;
        }

        return false;
    }

    /**
     * The form path is taken only for completed or rejected with a positive template id; other
     * statuses change directly even if a template exists. Both branches mark the task read at
     * once, without waiting for the status request.
     */
    private void completeTaskStatusChanges(long formTemplateId, boolean isRequired, int newTaskStatus) {
        if (formTemplateId > 0 && (newTaskStatus == Task.COMPLETED || newTaskStatus == Task.REJECTED)) {
            proceedAutoCheckin(newTaskStatus);

            proceedFormCompletion(formTemplateId, isRequired, newTaskStatus);

            markTaskAsRead();
        } else {
            Log.i("changing task status without form");
            changeTaskStatus(newTaskStatus);

            markTaskAsRead();
        }
    }

    /**
     * The auto check-in is sent before the comment is requested, so it goes out even when the
     * update then waits on the comment.
     */
    private void changeTaskStatus(int newTaskStatus) {
        proceedAutoCheckin(newTaskStatus);

        if (proceedCommentForStatus(newTaskStatus)) return;

        setTaskStatus(newTaskStatus);
    }

    /**
     * Re-validates the transition with TaskUtils.canChangeStatus against the current server
     * preferences before anything is sent.
     */
    private void setTaskStatus(int newTaskStatus) {
        if (!hasData())
            return;

        Session userSession = getUserSession();
        if (!userSession.isLoggedIn())
            return;

        boolean taskStatusDirectOrder = Preferences.Server.isTaskStatusDirectOrderEnabled();
        boolean taskStatusRejectionDisabled = Preferences.Server.isTaskStatusRejectionDisabled();
        final TaskEntity task = getData();

        // if these cases occurs, it indicates an error somewhere
        if (!TaskUtils.canChangeStatus(task, newTaskStatus, taskStatusDirectOrder, taskStatusRejectionDisabled)) {
            Log.e("can't change task status from " + task.getStatus() + " to " + newTaskStatus);
            Alerts.showUnexpectedError(getContext());
            return;
        }

        final Date updateDate = DateTimeManager.currentDate();
        new TasksService(userSession)
                .updateTask(task, new Position(getCurrentLocation()), updateDate, newTaskStatus, null, false, null, 0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // On success, runs on the main thread in this order: mark the task
                            // read, notify the list item, then refresh the bound views.
                            markTaskAsRead();

                            if (onItemChangeListener != null) {
                                onItemChangeListener.onListItemChanged();
                            }

                            updateUI();
                        },
                        error -> {
                            Log.e(error);
                            Alerts.showUnexpectedError(getContext());
                        }
                );
    }

    /**
     * Only for completed or rejected, and only when the server enables auto check-in. It posts a
     * fixed localized check-in message through the messages manager.
     */
    private void proceedAutoCheckin(int newTaskStatus) {
        if ((newTaskStatus == Task.COMPLETED || newTaskStatus == Task.REJECTED) &&
                Preferences.Server.isTaskAutoCheckinEnabled()) {
            Log.i("post auto checkin");

            getManagers().getMessagesManager().sendMessage(getString(R.string.fragment_checkins_checkin_dialog_msg), null, null);
        }
    }

    private void proceedFormCompletion(long formTemplateId, boolean isRequired, int newTaskStatus) {
        // Without a task or a listener, the form request is silently dropped and no status is
        // sent.
        if (hasData() && hasListener()) {
            Log.i("post with formTemplateId:" + formTemplateId);

            getListener().onRequestForm(getData(), formTemplateId, isRequired, newTaskStatus, TaskUtils.needCommentForStatus(getData(), newTaskStatus));
        }
    }

    /**
     * Returns true only when a comment was requested. With no listener it returns false, and the
     * status is sent without a comment.
     */
    private boolean proceedCommentForStatus(int newTaskStatus) {
        if (hasData() && hasListener()) {
            Log.i("task comment policy:" + getData().getCommentPolicy());

            if (TaskUtils.needCommentForStatus(getData(), newTaskStatus)) {
                getListener().onRequestComment(getData(), newTaskStatus);
                return true;
            }
        }

        return false;
    }

    /**
     * Skips when no task is bound, the task is neither unread nor updated, an earlier request is
     * still subscribed, or the user is logged out. Errors are only logged.
     */
    private void markTaskAsRead() {
        if (!hasData())
            return;

        if (!TaskUtils.isUnreadOrUpdated(getData()))
            return;

        if (!RxUtils.isUnsubscribed(subscriptionMarkTaskAsRead))
            return;

        Session userSession = getUserSession();
        if (!userSession.isLoggedIn())
            return;

        final Date updateDate = DateTimeManager.currentDate();
        subscriptionMarkTaskAsRead = new TasksService(userSession)
                .markTaskAsRead(getData(), updateDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                        },
                        error -> Log.e(error)
                );
    }

    @Override
    public void onStop() {
        // Cancels the tracked mark-as-read request before the base class stops.
        RxUtils.unsubscribe(subscriptionMarkTaskAsRead);

        super.onStop();
    }

    @Override
    protected Listener getListener() {
        // Casts the base listener; the constructor's listener must implement this class's
        // Listener.
        return (Listener)super.getListener();
    }

    protected int getDefaultMarkerWidth() {
        // Thin marker width in pixels, used when the width preference or its array cannot be read.
        return (int)getContext().getResources().getDimension(R.dimen.activity_settings_tasks_marker_width_thin);
    }

    /**
     * Passed to onRequestTaskReaccept; the view model's implementation sends ACCEPTED through
     * setTaskStatus.
     */
    public interface OnTaskReAcceptListener {
        void onTaskReAccept();
    }
}
