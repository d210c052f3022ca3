/*
 * Drives one task card for data binding. It loads the task for a fixed id through TasksService on
 * an IO thread, and optionally creates a CustomFieldsViewModel for the task's custom form. It then
 * fetches the task's map object and the currently active task, and on the main thread stores all
 * three, rebuilds the attachment list, marks the task read and calls updateUI. The visibility and
 * state getters are computed from those stored fields. Click handlers either forward to the
 * Listener or start a status change through the inherited beginTaskStatusChanges. onStop cancels
 * the running subscriptions.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.task.viewmodels;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.containers.ThreePiece;
import ru.dorneza.android.apps.mobileemployees.common.util.containers.TwoPiece;
import ru.dorneza.android.apps.mobileemployees.common.util.java.ObjectUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.text.ClipboardUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.feature.forms.constructor.viewmodels.items.StringItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationWrapper;
import ru.dorneza.android.apps.mobileemployees.feature.locations.utils.LocationUtils;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.service.MapObjectService;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.TaskUtils;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.viewmodels.TaskViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TasksService;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.adapters.TaskAttachmentAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.task.listeners.CustomFieldsListener;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.MapObject;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.Task;
import ru.dorneza.android.apps.mobileemployees.model.dao.MapObjectEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskFileAttachmentEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskStatusFormTemplateEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;
import ru.dorneza.android.apps.mobileemployees.model.data.utils.DataUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskAdapterItemViewModel extends TaskViewModel {

    /**
     * Callbacks the host implements; every call made from this class is guarded by hasListener(),
     * so events are dropped while no listener is attached.
     */
    public interface Listener extends TaskViewModel.Listener {

        void onOpenAttachmentError();

        void onTaskReadError();

        void onMapObjectReadError();

        void onClickLink(TaskEntity task, MapObject mapObject, String link);

        void onClickAddress(double latitude, double longitude, String address);

        void onClickPhone(TaskEntity task, String phone);

        void onClickMapObject(MapObjectEntity mapObject);

        void onOpenAttachment(String url, String ext);

        void onRequestPermission(String... permissions);

    }

    private static final int DESCRIPTION_LENGTH_TO_HIDE_EXPAND_BUTTON = 120;
    /**
     * Line count applied when the description is collapsed; the expanded value of
     * Integer.MAX_VALUE lets the TextView show every line.
     */
    private static final int DESCRIPTION_COLLAPSED_MAX_LINES = 5;
    private static final int DESCRIPTION_EXPANDED_MAX_LINES = Integer.MAX_VALUE;

    /**
     * Fixed at construction; every load in updateData queries this id.
     */
    private final long taskId;
    private final TasksService tasksService;
    private final MapObjectService mapObjectService;

    /**
     * Task that is in progress or en route, or this item's own task when it is in one of those
     * states. It is null when there is none or the lookup failed, and it decides whether this item
     * may show the in-progress and en-route switches.
     */
    private TaskEntity activeTask;
    /**
     * Null when the task has no object id or the object read failed; while it is null for a task
     * with an object id, the status buttons stay hidden.
     */
    private MapObjectEntity mapObject;

    /**
     * updateData and markTaskAsRead check these with RxUtils.isUnsubscribed, so a new request is
     * not started while the previous one is still running.
     */
    private Subscription updateSubscription;
    private Subscription subscriptionMarkTaskAsRead;
    private Subscription subscriptionUpdateCustomFieldsViewModel;

    /**
     * Server default radius read once in the constructor and used as the distance limit in
     * isTaskInRadius.
     */
    private int mTaskRadius;

    /**
     * Server switch; when false, getEnrouteSwitchVisibility returns GONE for every task.
     */
    private boolean statusShowEnroute;
    private int statusRadiusCheckType;
    private int statusRadiusCheckFormTemplateId;

    private CustomFieldsViewModel customFieldsViewModel = null;
    private final TaskAttachmentAdapter attachmentsAdapter;
    /**
     * Cleared by the first updateDataOnPageChanged call, so that method triggers only one
     * non-forced load per instance.
     */
    private boolean updatedOnFirsOpen = true;
    /**
     * Compiled once in the constructor and reused for every description conversion.
     */
    private final Pattern htmlHrefPattern;
    private int descriptionLength = 0;
    /**
     * Toggled by onExpandCollapseClick; it starts false.
     */
    private boolean descriptionExpanded = false;

    /**
     * Handed to CustomFieldsViewModel. It forwards permission and attachment events to the
     * Listener, passing a null extension because this callback supplies only a URL. Code-scanner
     * and read-only events are ignored.
     */
    private final CustomFieldsListener customFieldsListener = new CustomFieldsListener() {
        @Override
        public void onRequestPermission(String... permissions) {
            if (hasListener())
                getListener().onRequestPermission(permissions);
        }

        @Override
        public void onOpenAttachment(String url) {
            if (hasListener())
                getListener().onOpenAttachment(url, null);
        }

        @Override
        public void onOpenAttachmentError() {
            if (hasListener())
                getListener().onOpenAttachmentError();
        }

        @Override
        public void openCodeScanner(StringItemViewModel.CodeScannerCallback callback) {
            // do nothing
        }

        @Override
        public void onFormReadOnly(boolean readOnly) {
            // do nothing
        }

    };

    /**
     * Shared by every TaskAttachmentAdapterViewModel built in setData. onUpdateUI refreshes the
     * attachments adapter, and file-open requests reach the Listener with both URL and extension.
     */
    private final TaskAttachmentAdapterViewModel.Listener taskAttachmentAdapterViewModelListener = new TaskAttachmentAdapterViewModel.Listener() {

        @Override
        public void onUpdateUI() {
            Log.called();
            TaskAdapterItemViewModel.this.onUpdateUI();
        }

        @Override
        public void onShowWait(boolean show) {
            // do nothing
        }

        @Override
        public void onShowAlertDialog(String text) {
            // do nothing
        }

        @Override
        public void onClickItem() {
            Log.called();
        }

        @Override
        public void onRequestOpenFile(String url, String ext) {
            if (hasListener())
                getListener().onOpenAttachment(url, ext);
        }

        @Override
        public void onRequestPermission(String... permissions) {
            if (hasListener())
                getListener().onRequestPermission(permissions);
        }

    };

    // data binding
    public ObservableInt descriptionMaxLines = new ObservableInt(Integer.MAX_VALUE);
    /**
     * Starts null (no ellipsis), matching the initial unlimited line count in descriptionMaxLines.
     */
    public ObservableField<TextUtils.TruncateAt> descriptionEllipsize = new ObservableField<>();
    /**
     * Starts with the expand label, consistent with descriptionExpanded being false.
     */
    public ObservableField<String> expandCollapseButtonText = new ObservableField<>(getString(R.string.adapter_task_descr_expand));

    /**
     * The server preferences are copied into fields here only, so these values stay fixed for the
     * life of the instance.
     */
    public TaskAdapterItemViewModel(Context context, long taskId, Listener listener) {
        super(context, listener);
        this.taskId = taskId;
        tasksService = new TasksService(getUserSession());
        mapObjectService = new MapObjectService(getUserSession());
        attachmentsAdapter = new TaskAttachmentAdapter();
        htmlHrefPattern = Pattern.compile("\\bhttps?://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");
        mTaskRadius = Preferences.Server.getTaskDefaultRadius();
        statusShowEnroute = Preferences.Server.isTaskStatusEnrouteEnabled();
        statusRadiusCheckType = Preferences.Server.getTaskStatusRadiusCheckType();
        statusRadiusCheckFormTemplateId = Preferences.Server.getTaskStatusRadiusCheckFormTemplateId();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Each subscription is cancelled before super.onStop(); cancelling updateSubscription also
        // fires its doOnUnsubscribe, which hides the wait indicator.
        RxUtils.unsubscribe(updateSubscription);
        RxUtils.unsubscribe(subscriptionMarkTaskAsRead);
        RxUtils.unsubscribe(subscriptionUpdateCustomFieldsViewModel);
        super.onStop();
    }

    @Override
    public void updateData() {
        // The public entry always forces: the task read, custom fields and the map object all
        // request the remote source.
        super.updateData();
        updateData(true);
    }

    @Override
    protected Listener getListener() {
        return (Listener) super.getListener();
    }

    @Override
    public void deleteListener() {
        super.deleteListener();
    }

    /**
     * Refreshes only the attachment list; the other bound getters are refreshed by updateUI.
     */
    public void onUpdateUI() {
        attachmentsAdapter.notifyDataSetChanged();
    }

    // getters

    public long getTaskId() {
        return taskId;
    }

    /**
     * Returns an empty string without data or with an empty description. Otherwise it builds a new
     * spannable with clickable links on every call.
     */
    public CharSequence getHtmlDescription() {
        if (!hasData())
            return "";
        final String description = super.getDescription();
        if (!TextUtils.isEmpty(description)) {
            return convertUrlsToHtmlHref(description);
        } else {
            return "";
        }
    }

    // setters for data binding

    public void setDescriptionMaxLines(int maxLines) {
        descriptionMaxLines.set(maxLines);
    }

    public void setDescriptionEllipsize(TextUtils.TruncateAt ellipsize) {
        descriptionEllipsize.set(ellipsize);
    }

    public void setExpandCollapseButtonText(String text) {
        expandCollapseButtonText.set(text);
    }

    public String getMapObjectTitle() {
        if (mapObject == null) return "";
        return getStringOrEmpty(mapObject.getName());
    }

    public String getMapObjectAddress() {
        if (mapObject == null) return "";
        return getStringOrEmpty(mapObject.getAddress());
    }

    public int getMapObjectVisibility() {
        return UIUtils.visibleOrGone(mapObject != null);
    }

    /**
     * Shown when either the first or the second address exists.
     */
    public int getAddressesVisibility() {
        if (!hasData()) return View.GONE;
        return UIUtils.visibleOrGone(TaskUtils.hasAddress(getData()) || TaskUtils.hasSecondAddress(getData()));
    }

    public int getPersonVisibility() {
        if (!hasData()) return View.GONE;
        return UIUtils.visibleOrGone(TaskUtils.hasClientName(getData()) || TaskUtils.hasClientPhone(getData()));
    }

    /**
     * Requires both a manager name and a phone, whereas the person block needs only one of client
     * name or phone.
     */
    public int getManagerVisibility() {
        if (!hasData()) return View.GONE;
        return UIUtils.visibleOrGone(TaskUtils.hasManagerName(getData()) && TaskUtils.hasManagerPhone(getData()));
    }

    @Override
    public int getDescriptionVisibility() {
        if (!hasData()) return View.GONE;
        return UIUtils.visibleOrGone(TaskUtils.hasDescription(getData()));
    }

    /**
     * Returns GONE regardless of description length.
     */
    public int getExpandCollapseButtonVisibility() {
        return View.GONE;
    }

    /**
     * Example: with object id 0 the buttons show; with object id 7 they stay hidden until
     * mapObject is loaded.
     */
    public int getStatusButtonsVisibility() {
        if (!hasData()) return View.GONE;
        // не показывать кнопки статусов если есть map_object_id но информация по объекту не пришла, или еще в процессе чтения
        return UIUtils.visibleOrGone(getData().getObjectId() <= 0 || mapObject != null);
    }

    public int getRejectButtonVisibility() {
        if (!hasData()) return View.GONE;
        return UIUtils.visibleOrGone(TaskUtils.canReject(getData(), false));
    }

    /**
     * Hidden for completed, in-progress and en-route tasks even when canAccept allows it;
     * completed tasks get the re-accept button instead.
     */
    public int getAcceptButtonVisibility() {
        if (!hasData()) return View.GONE;
        final int status = getData().getStatus();
        return UIUtils.visibleOrGone(status != Task.COMPLETED && status != Task.INPROGRESS && status != Task.ENROUTE && TaskUtils.canAccept(getData(), false));
    }

    public int getReacceptButtonVisibility() {
        if (!hasData()) return View.GONE;
        return UIUtils.visibleOrGone(getData().getStatus() == Task.COMPLETED && TaskUtils.canAccept(getData(), false));
    }

    public int getCompleteButtonVisibility() {
        if (!hasData()) return View.GONE;
        return UIUtils.visibleOrGone(TaskUtils.canComplete(getData()));
    }

    public boolean getInprogressSwitchState() {
        if (!hasData()) return false;
        return getData().getStatus() == Task.INPROGRESS;
    }

    public boolean getEnrouteSwitchState() {
        if (!hasData()) return false;
        return getData().getStatus() == Task.ENROUTE;
    }

    /**
     * Hidden without data or while location is mocked. It is shown when the task is already in
     * progress. Otherwise, if canInprogress allows it, it is shown only when there is no active
     * task or the active task is this one. Example: this task 5 is accepted while task 9 is in
     * progress, so the switch is hidden. The result is also hidden whenever the status buttons are
     * hidden.
     */
    public int getInprogressSwitchVisibility() {
        if (!hasData())
            return View.GONE;

        if (isLocationMocking())
            return View.GONE;

        boolean visible = getInprogressSwitchState();
        if (!visible && TaskUtils.canInprogress(getData())) {
            visible = activeTask == null;
            if (activeTask != null) {
                Log.d("in progress tid: " + activeTask.getId());
                visible = ObjectUtils.equals(getData().getId(), activeTask.getId());
            }
        }

        return getStatusButtonsVisibility() != View.GONE ? UIUtils.visibleOrGone(visible) : View.GONE;
    }

    /**
     * Same rules as the in-progress switch, plus the server enroute preference and canEnroute.
     */
    public int getEnrouteSwitchVisibility() {
        if (!hasData())
            return View.GONE;

        if (isLocationMocking())
            return View.GONE;

        // system preference check
        if (!statusShowEnroute)
            return View.GONE;

        boolean visible = getEnrouteSwitchState();
        if (!visible && TaskUtils.canEnroute(getData())) {
            visible = activeTask == null;
            if (activeTask != null) {
                Log.d("en route tid: " + activeTask.getId());
                visible = ObjectUtils.equals(getData().getId(), activeTask.getId());
            }
        }

        return getStatusButtonsVisibility() != View.GONE ? UIUtils.visibleOrGone(visible) : View.GONE;
    }

    /**
     * Becomes visible as soon as updateData creates the CustomFieldsViewModel, before its load
     * finishes.
     */
    public int getCustomFieldsVisibility() {
        if (!hasData()) return View.GONE;
        return UIUtils.visibleOrGone(customFieldsViewModel != null);
    }

    public RecyclerView.Adapter getCustomFieldsAdapter() {
        return customFieldsViewModel != null ? customFieldsViewModel.getAdapter() : null;
    }

    public int getCustomFieldsErrorVisibility() {
        if (!hasData()) return View.GONE;
        return UIUtils.visibleOrGone(customFieldsViewModel != null && customFieldsViewModel.hasLoadException());
    }

    /**
     * Gives an empty string without data or when there is no load exception; otherwise the
     * localized error text.
     */
    public String getCustomFieldsError() {
        return !hasData() ? "" : customFieldsViewModel != null && customFieldsViewModel.hasLoadException() ?
                getContext().getString(R.string.fragment_task_custom_fields_error) : "";
    }

    public int getAttachmentsVisibility() {
        if (!hasData()) return View.GONE;
        return UIUtils.visibleOrGone(attachmentsAdapter.getItemCount() > 0);
    }

    public RecyclerView.Adapter getAttachmentsAdapter() {
        return attachmentsAdapter;
    }

    // mvvm methods

    public void updateDataOnPageChanged() {
        if (updatedOnFirsOpen) {
            updatedOnFirsOpen = false;
            updateData(false);
        }
    }

    /**
     * Skips when there is no data, when the task is already read, or when a previous mark request
     * is still running. The request runs on the IO scheduler and its result is ignored.
     */
    private void markTaskAsRead() {
        if (!hasData())
            return;

        if (!TaskUtils.isUnreadOrUpdated(getData()))
            return;

        if (!RxUtils.isUnsubscribed(subscriptionMarkTaskAsRead))
            return;

        subscriptionMarkTaskAsRead = tasksService.markTaskAsRead(getData(), DateTimeManager.currentDate())
                .subscribeOn(Schedulers.io()).subscribe();

    }

    /**
     * Does nothing until updateData has created the view model. updateUI runs after the load
     * terminates, whether it succeeds or fails, and a NoSuchElementException (an empty result) is
     * not logged.
     */
    private void updateCustomFields(boolean force) {
        if (customFieldsViewModel == null)
            return;

        subscriptionUpdateCustomFieldsViewModel = customFieldsViewModel.loadRx(force)
                .doAfterTerminate(() -> updateUI())
                .subscribe(
                        aVoid -> {
                            // do nothing
                        },
                        throwable -> {
                            if (!(throwable instanceof NoSuchElementException)) {
                                ru.dorneza.android.apps.mobileemployees.common.util.logging.Log.e(throwable);
                            }
                        }
                );
    }

    /**
     * Returns at once while a previous load is running, so a forced call made during a non-forced
     * load is dropped rather than queued.
     */
    private void updateData(boolean force) {
        if (!RxUtils.isUnsubscribed(updateSubscription))
            return;

        final long taskId = this.taskId;

        // The chain reads the task, then optionally sets up custom fields, then adds the map
        // object, then adds the active task. It then hops to the main thread to store the results.
        // Each stage passes its result forward as a TwoPiece and then a ThreePiece.
        updateSubscription = tasksService.getTaskWithoutMapObject(taskId, force, false, false)
                .flatMap(task -> {
                    // Custom fields need both a description id and a URN; otherwise the task
                    // passes through unchanged. When both exist, each load replaces the previous
                    // CustomFieldsViewModel.
                    if (DataUtils.isIdEmpty(task.getCustomFieldsFormDescriptionId())) {
                        return Observable.just(task);
                    }
                    if (TextUtils.isEmpty(task.getCustomFieldsFormUrn())) {
                        return Observable.just(task);
                    }

                    customFieldsViewModel = new CustomFieldsViewModel(
                            getContext(), task.getCustomFieldsFormDescriptionId(), customFieldsListener);
                    updateCustomFields(force);
                    return Observable.just(task);
                })
                .flatMap(task -> {
                    // An object id of 0 or less means no map object. A failed read also yields
                    // null, so the task still displays, and the subscriber reports the failure
                    // afterwards.
                    if (task.getObjectId() <= 0)
                        return Observable.just(new TwoPiece<TaskEntity, MapObjectEntity>(task, null));
                    return mapObjectService.getMapObject(task.getObjectId(), force ? BaseService.SOURCE_REMOTE : BaseService.SOURCE_LOCAL)
                            .map(mapObject -> new TwoPiece<>(task, mapObject))
                            .onErrorReturn(throwable -> new TwoPiece<TaskEntity, MapObjectEntity>(task, null))
                            .subscribeOn(Schedulers.io());
                })
                .flatMap(pair -> {
                    // A task that is in progress or en route is its own active task, so no query
                    // is made. When the active-task lookup fails it becomes null, and switch
                    // visibility then rests on canInprogress and canEnroute alone.
                    if (pair.first.getStatus() == Task.INPROGRESS || pair.first.getStatus() == Task.ENROUTE)
                        return Observable.just(new ThreePiece<>(pair, pair.first));

                    return tasksService.getActiveTask()
                            .map(task -> new ThreePiece<>(pair, task))
                            .onErrorReturn(throwable -> new ThreePiece<>(pair, null))
                            .subscribeOn(Schedulers.io());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(pair -> {
                    // Data is set on the main thread after observeOn, so state fields and the
                    // attachments adapter are written where the view reads them, before updateUI.
                    setData(pair.first, pair.second, pair.third);
                    // Runs after setData so that the unread check sees the freshly loaded task.
                    markTaskAsRead();
                    return Observable.just(pair);
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> showWait(true))
                .doOnUnsubscribe(() -> showWait(false))
                .subscribe(
                        pair -> {
                            updateUI();
                            // A null map object with a positive object id means the object read
                            // failed and was replaced with null upstream.
                            if (pair.second == null && pair.first.getObjectId() > 0 && hasListener()) {
                                getListener().onMapObjectReadError();
                            }
                        },
                        throwable -> {
                            // NoSuchElementException means the task read emitted nothing, i.e. no
                            // task with this id exists. Any other error is logged in full, and
                            // both cases notify onTaskReadError.
                            if (throwable instanceof NoSuchElementException) {
                                Log.e("java.util.NoSuchElementException: Sequence contains no elements.");
                                Log.e("There is no task with id:" + taskId);
                            } else {
                                ru.dorneza.android.apps.mobileemployees.common.util.logging.Log.e(throwable);
                            }
                            if (hasListener()) {
                                getListener().onTaskReadError();
                            }
                        }
                );
    }

    /**
     * Replaces the task, map object and active task together. It clears the attachment adapter
     * before refilling it, so repeated loads do not duplicate entries.
     */
    private void setData(TaskEntity task, MapObjectEntity mapObject, TaskEntity activeTask) {
        setData(task);
        this.mapObject = mapObject;
        this.activeTask = activeTask;

        attachmentsAdapter.clear();

        final List<TaskFileAttachmentEntity> taskFileAttachments = task.getFileAttachments();
        if (taskFileAttachments.size() > 0) {
            for (TaskFileAttachmentEntity taskFileAttachment : taskFileAttachments) {
                attachmentsAdapter.add(new TaskAttachmentAdapterViewModel(getContext(),
                        taskFileAttachment, taskAttachmentAdapterViewModelListener));
            }
        }
    }

    /**
     * Replaces each matched URL U with "( <a href="U">label</a> )", where the label comes from
     * resources, turns line breaks into <br>, and parses the result as HTML. Example: "see
     * U\nthen" becomes "see ( <a href="U">label</a> )<br>then".
     */
    private CharSequence convertUrlsToHtmlHref(String description) {
        final String urlName = getContext().getString(R.string.adapter_task_descr_link);
        // The text is rebuilt from getData().getDescription() and matches are taken from that
        // text. Newlines become <br> before parsing because Html.fromHtml collapses raw line breaks.
        String text = getData().getDescription().replace("\r\n", "<br>").replace("\n", "<br>");
        final Matcher matcher = htmlHrefPattern.matcher(text);
        final StringBuffer result = new StringBuffer();

        while (matcher.find()) {
            final String link = matcher.group(0);
            // Each match is replaced at its own position, so repeated links are handled in order.
            matcher.appendReplacement(result, Matcher.quoteReplacement(
                    "( <a href=\"" + link + "\">" + urlName + "</a> )"
            ));
        }
        matcher.appendTail(result);
        text = result.toString();

        // fromHtml turns each anchor into a URLSpan; any other HTML tags in the description are
        // interpreted too.
        final CharSequence htmlDescription = Html.fromHtml(text);
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(htmlDescription);
        // Every URLSpan is swapped for a ClickableSpan, so taps go to the Listener instead of the
        // span's default URL handling.
        final URLSpan[] spans = spanTxt.getSpans(0, htmlDescription.length(), URLSpan.class);
        for (URLSpan span : spans) {
            makeLinkClickable(spanTxt, span);
        }

        return spanTxt;

    }

    /**
     * Keeps the original start, end and flags so the new span covers exactly the link text. The
     * click reads getData() at click time and passes a null map object.
     */
    private void makeLinkClickable(SpannableStringBuilder spanTxt, URLSpan span) {
        final int start = spanTxt.getSpanStart(span);
        final int end = spanTxt.getSpanEnd(span);
        final int flags = spanTxt.getSpanFlags(span);
        final ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (hasListener())
                    getListener().onClickLink(getData(), null, span.getURL());
            }
        };
        spanTxt.setSpan(clickable, start, end, flags);
        spanTxt.removeSpan(span);
    }

    /**
     * Returns true if either address with a distance lies within mTaskRadius of the location, or
     * if neither address has one. Example with a 100 m radius: first address 300 m away and second
     * 50 m away gives true, while both beyond 100 m gives false.
     */
    private boolean isTaskInRadius(LocationWrapper location) {
        // check address
        boolean bAddressIsInRadius = hasAddressDistance();
        if (bAddressIsInRadius) {
            bAddressIsInRadius = LocationUtils.isInRadius(location.location, getData().getLatitude(), getData().getLongitude(), mTaskRadius);
        }
        if (bAddressIsInRadius)
            return true;

        // check second address
        boolean bSecondAddressIsInRadius = hasSecondAddressDistance();
        if (bSecondAddressIsInRadius) {
            bSecondAddressIsInRadius = LocationUtils.isInRadius(location.location, getData().getSecondLatitude(), getData().getSecondLongitude(), mTaskRadius);
        }
        if (bSecondAddressIsInRadius)
            return true;

        // no address to check - treat as in radius
        return !hasAddressDistance() && !hasSecondAddressDistance();
    }

    /**
     * A missing template yields -1.
     */
    private long getFormTemplateId(TaskStatusFormTemplateEntity tmpl) {
        return tmpl != null ? tmpl.getFormTemplateId() : -1L;
    }

    // events and ui commands

    private boolean isLocationMocking() {
        return getManagers().getLocationsManager().isLocationMocking();
    }

    /**
     * The clipboard helper's return value tells Android whether the long click was consumed.
     */
    public boolean onLongClick(View view) {
        return ClipboardUtils.handleOnLongClick(view);
    }

    /**
     * From the initial state the first click sets descriptionExpanded to true, giving unlimited
     * lines, no ellipsis and the collapse label. The next click gives 5 lines, END ellipsis and
     * the expand label.
     */
    public void onExpandCollapseClick(View view) {
        descriptionExpanded = !descriptionExpanded;
        setDescriptionMaxLines(descriptionExpanded ? DESCRIPTION_EXPANDED_MAX_LINES : DESCRIPTION_COLLAPSED_MAX_LINES);
        setDescriptionEllipsize(descriptionExpanded ? null : TextUtils.TruncateAt.END);
        setExpandCollapseButtonText(descriptionExpanded ?
                getString(R.string.adapter_task_descr_collapse) : getString(R.string.adapter_task_descr_expand));
    }

    /**
     * Status buttons pass their target status and a null second argument to the inherited
     * beginTaskStatusChanges.
     */
    public void onClickRejectButton(View view) {
        Log.fired();
        beginTaskStatusChanges(Task.REJECTED, null);
    }

    public void onClickAcceptButton(View view) {
        Log.fired();
        beginTaskStatusChanges(Task.ACCEPTED, null);
    }

    /**
     * Uses the same target as accept; only the button that shows it differs (re-accept appears on
     * completed tasks).
     */
    public void onClickReAcceptButton(View view) {
        Log.fired();
        beginTaskStatusChanges(Task.ACCEPTED, null);
    }

    public void onClickCompleteButton(View view) {
        Log.fired();
        beginTaskStatusChanges(Task.COMPLETED, null);
    }

    /**
     * Same status change as the complete button, for callers that have no view.
     */
    public void onCompleteTask() {
        beginTaskStatusChanges(Task.COMPLETED, null);
    }

    public void onClickInProgressSwitch(View view) {
        Log.fired();
        // Toggles the status: an in-progress task returns to ACCEPTED, and any other task moves to
        // INPROGRESS.
        beginTaskStatusChanges(getData().getStatus() == Task.INPROGRESS ? Task.ACCEPTED : Task.INPROGRESS, null);
    }

    public void onClickEnrouteSwitch(View view) {
        Log.fired();
        // Toggles the status: an en-route task returns to ACCEPTED, and any other task moves to
        // ENROUTE.
        beginTaskStatusChanges(getData().getStatus() == Task.ENROUTE ? Task.ACCEPTED : Task.ENROUTE, null);
    }

    public void onClickMapObject(View view) {
        Log.fired();
        if (mapObject != null && hasListener())
            getListener().onClickMapObject(mapObject);
    }

    /**
     * Sends the first address with its coordinates; onClickSecondAddress sends the second set
     * through the same callback.
     */
    public void onClickAddress(View view) {
        Log.fired();
        if (hasData() && hasListener())
            getListener().onClickAddress(getData().getLatitude(), getData().getLongitude(), getData().getAddress());
    }

    public void onClickSecondAddress(View view) {
        Log.fired();
        if (hasData() && hasListener())
            getListener().onClickAddress(getData().getSecondLatitude(), getData().getSecondLongitude(), getData().getSecondAddress());
    }

    /**
     * The task is passed along with the number, so the host knows which task the call belongs to.
     */
    public void onClickClientPhone(View view) {
        Log.fired();
        if (hasData() && hasListener())
            getListener().onClickPhone(getData(), getData().getClientPhone());
    }

    public void onClickManagerPhone(View view) {
        Log.fired();
        if (hasData() && hasListener())
            getListener().onClickPhone(getData(), getData().getManagerPhone());
    }

}
