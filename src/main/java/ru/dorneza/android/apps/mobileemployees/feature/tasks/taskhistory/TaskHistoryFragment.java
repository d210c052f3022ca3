/*
 * Shows one task's comment history and lets the user post new comments with attachments, or edit a
 * comment they already posted. It builds on the attachment handling inherited from
 * AttachmentsFragment. onCreate reads the task id from the arguments and builds the services.
 * onResume then either starts an image capture once, or loads the data through updateData.
 * updateData turns the task's histories and their attachments into one flat list of view models
 * for the comments adapter. The send button posts through sendComment, or, while editableHistory
 * is set, sends a checked edit first to the server and then to the local cache.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tbruyelle.rxpermissions.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ExtraNotSpecifiedException;
import ru.dorneza.android.apps.mobileemployees.common.exceptions.ListenerNotImplementedException;
import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.ui.BaseFragment;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.BottomSheetActionsDialog;
import ru.dorneza.android.apps.mobileemployees.common.ui.listeners.OnTextChangedListener;
import ru.dorneza.android.apps.mobileemployees.common.ui.viewmodels.AbstractViewModel;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.Alerts;
import ru.dorneza.android.apps.mobileemployees.common.util.alerts.ToastsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.files.FileUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.common.util.rx.RxUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.PermissionsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemServices;
import ru.dorneza.android.apps.mobileemployees.common.util.system.SystemSettingsUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.ui.UIUtils;
import ru.dorneza.android.apps.mobileemployees.databinding.FragmentTaskHistoryBinding;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.AttachmentsFragment;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.adapter.AttachmentsAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentEntityViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentFileViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentUrnViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.ui.viewmodels.AttachmentViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.camera.CodeScannerActivity;
import ru.dorneza.android.apps.mobileemployees.feature.forms.templateslist.TemplatesActivity;
import ru.dorneza.android.apps.mobileemployees.feature.locations.LocationsManager;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.CheckinAtCurrentLocation;
import ru.dorneza.android.apps.mobileemployees.feature.session.SessionManager;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.TasksManager;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TaskHistoryService;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TasksService;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.adapters.TaskHistoryAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.adapters.TextTemplatesChipsAdapter;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.usecase.UpdateTaskCommentInCache;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.usecase.UpdateTaskCommentOnServer;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.usecase.UpdateTaskCommentParams;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.taskhistory.viewmodels.TaskHistoryAdapterItemViewModel;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.service.TextTemplatesService;
import ru.dorneza.android.apps.mobileemployees.feature.texttemplates.viewmodel.TextTemplateAdapterItemViewModel;
import ru.dorneza.android.apps.mobileemployees.model.dao.AttachmentEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskHistoryEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TextTemplatesEntity;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the text-template listener so that tapping a template chip inserts its text into the
 * comment field through onItemClicked; hosts must implement the nested Listener, which onAttach
 * enforces.
 */
public class TaskHistoryFragment extends AttachmentsFragment
        implements TextTemplateAdapterItemViewModel.Listener {

    public static final String EXTRA_TASK_ID = "EXTRA_TASK_ID";
    public static final String EXTRA_IMAGE_TAKE_ON_START = "EXTRA_IMAGE_TAKE_ON_START";
    /**
     * Argument keys written by the factories and read back in onCreate; the stored key string, not
     * the constant's name, is what has to match on both sides.
     */
    public static final String EXTRA_TASK_NEW_STATUS = "EXTRA_SET_TASK_NEW_STATUS";
    private static final int LAYOUT = R.layout.fragment_task_history;
    private FragmentTaskHistoryBinding binding;

    private TaskHistoryAdapter commentsAdapter;
    private AttachmentsAdapter attachmentsAdapter;
    /**
     * Set by onFileAttacheRequestSucceed; once true, onResume loads the history instead of
     * launching the capture again.
     */
    private boolean takeImageOnStartSucceed;
    /**
     * Set when the start-up capture is cancelled; the next onResume then reports cancellation to
     * the host instead of reopening the camera.
     */
    private boolean takeImageOnStartCancel;
    /**
     * Comes from EXTRA_IMAGE_TAKE_ON_START, which only the boolean newInstance overload writes;
     * otherwise it defaults to false.
     */
    private boolean takeImageOnStart;

    /**
     * Acts as the busy flag for updateData: while this subscription is still active, a new load
     * request is dropped. onDestroy unsubscribes it.
     */
    private Subscription updateSubscription;
    private DownloadManager downloadManager;
    private TextTemplatesChipsAdapter adapter;
    private ClipboardManager clipboardManager;
    private SessionManager sessionManager;
    private LocationsManager locationsManager;
    private TasksService tasksService;
    private TaskHistoryService taskHistoryService;
    private AlertDialog permissionsDialog;
    /**
     * -1 means no status override, so sendComment keeps the task's current status when posting.
     */
    private int taskNewStatus = -1;
    private long taskId;
    /**
     * Assigned inside updateData's pipeline and read by sendComment and startTemplatesActivity, so
     * both expect at least one load to have completed.
     */
    private TaskEntity task;
    private Subscription updateTaskCommentOnServerSubscription;
    private UpdateTaskCommentOnServer updateTaskCommentOnServerUseCase;
    private Subscription updateTaskCommentInCacheSubscription;
    private UpdateTaskCommentInCache updateTaskCommentInCacheUseCase;
    /**
     * Edit window in milliseconds, derived in onCreate; for example, a preference value of 15
     * gives 15 * 60 * 1000 = 900000 ms after the comment's sync time.
     */
    private long commentMaxEditTime;
    /**
     * A non-null value switches the send button from posting a new comment to editing this history
     * entry; it is set by enableTaskCommentEditMode and cleared by disableTaskCommentEditMode.
     */
    private TaskHistoryEntity editableHistory = null;
    /**
     * Passed to every history item view model; only the edit-click callback does anything here,
     * the other callbacks are left empty.
     */
    private final TaskHistoryAdapterItemViewModel.Listener listener = new TaskHistoryAdapterItemViewModel.Listener() {
        @Override
        public void onUpdateUI() {
        }
        @Override
        public void onShowAlertDialog(String message) {
        }
        @Override
        public void onShowWait(boolean show) {
        }
        @Override
        public void onCommentEditClick(TaskHistoryEntity editableHistory) {
            // Leaves the click alone if the fragment is detached, because
            // enableTaskCommentEditMode reads strings and writes to the binding.
            if (!isAdded() || getContext() == null) {
                return;
            }
            enableTaskCommentEditMode(editableHistory);
        }
    };

    /**
     * Keeps the send button in step with the field: typing "a" enables it, and deleting back to an
     * empty field disables it again. Programmatic setText calls trigger this watcher too.
     */
    private TextWatcher onTextWatcher = new OnTextChangedListener() {
        @Override
        public void onTextChanged(Editable s) {
            if (binding.comment.getText().length() > 0) {
                binding.sendButton.setEnabled(true);
            } else {
                binding.sendButton.setEnabled(false);
            }
        }
    };

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any finished download may change how history items render, so the list is refreshed
            // before the download's own status is looked up. A missing id extra defaults to 0.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                commentsAdapter.notifyDataSetChanged();
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                Log.d("completed downloadId:" + downloadId);
                try {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);
                    // If DownloadManager has no row for the id, moveToFirst returns false and no
                    // toast is shown.
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                        Log.d("status:" + status + ";reason:" + reason);

                        if ((status & DownloadManager.STATUS_SUCCESSFUL) > 0) {
                            ToastsUtils.showToast(getContext(), R.string.info_download_succeeded);
                        } else if ((status & DownloadManager.STATUS_FAILED) > 0) {
                            ToastsUtils.showToast(getContext(), R.string.error_download_failed);
                            // A failed download is removed from DownloadManager after the error
                            // toast.
                            downloadManager.remove(downloadId);
                        }
                    }
                    cursor.close();
                } catch (Exception ignored) {
                    //No action required
                }
            }

        }
    };

    /**
     * Factory for the take-image-on-start mode; it writes no new-status argument, so taskNewStatus
     * stays -1.
     */
    public static TaskHistoryFragment newInstance(long id, boolean isImageTakeOnStart) {
        Bundle args = new Bundle();
        TaskHistoryFragment fragment = new TaskHistoryFragment();
        args.putLong(EXTRA_TASK_ID, id);
        args.putBoolean(EXTRA_IMAGE_TAKE_ON_START, isImageTakeOnStart);
        // Both factories write the same multiple-image selection value under this key.
        args.putInt("EXTRA_IMAGE_SELECTION_TYPE", IMAGE_SELECTION_TYPE_MULTIPLE);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory that carries a status to apply when the comment is sent; the image-on-start flag is
     * not written, so it reads back as false.
     */
    public static TaskHistoryFragment newInstance(long id, int taskNewStatus) {
        Bundle args = new Bundle();
        TaskHistoryFragment fragment = new TaskHistoryFragment();
        args.putLong(EXTRA_TASK_ID, id);
        args.putInt(EXTRA_TASK_NEW_STATUS, taskNewStatus);
        args.putInt("EXTRA_IMAGE_SELECTION_TYPE", IMAGE_SELECTION_TYPE_MULTIPLE);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails as soon as the fragment attaches if the host cannot receive onAddCommentForTask
        // and onCanceledCommentForTask.
        if (!(context instanceof Listener)) {
            throw new ListenerNotImplementedException(getContext(), TaskHistoryFragment.Listener.class);
        }
        setListener((Listener) context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as subscriptions, the attachment container and
        // the take-on-start flags across configuration changes, so this setup runs once per
        // fragment object.
        setRetainInstance(true);

        Bundle args = getArguments();
        takeImageOnStart = args.getBoolean(TaskHistoryFragment.EXTRA_IMAGE_TAKE_ON_START, false);
        taskNewStatus = args.getInt(TaskHistoryFragment.EXTRA_TASK_NEW_STATUS, -1);
        taskId = args.getLong(TaskHistoryFragment.EXTRA_TASK_ID, -1);

        // The task id is the only required argument; -1 is the default used when it is absent.
        if (taskId == -1) {
            throw new ExtraNotSpecifiedException(EXTRA_TASK_ID);
        }
        Log.d("taskId:" + taskId + "; taskNewStatus:" + taskNewStatus);

        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        downloadManager = SystemServices.getDownloadManager(getContext());
        locationsManager = getManagers().getLocationsManager();
        sessionManager = getManagers().getSessionManager();
        tasksService = new TasksService(getUserSession());
        taskHistoryService = new TaskHistoryService(getUserSession());
        textTemplatesService = new TextTemplatesService(getUserSession());
        updateTaskCommentOnServerUseCase = new UpdateTaskCommentOnServer(Schedulers.io(), AndroidSchedulers.mainThread());
        updateTaskCommentInCacheUseCase = new UpdateTaskCommentInCache(Schedulers.io(), AndroidSchedulers.mainThread());
        // Converts the server preference from minutes to milliseconds for the comparison in
        // updateTaskCommentOnServer.
        commentMaxEditTime = Preferences.Server.getTaskHistoryCommentMaxEditTime() * 60 * 1000;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, LAYOUT, container, false);

        // Pull-to-refresh reloads through updateUI, asking for a scroll to the last item.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> updateUI(true));

        commentsAdapter = new TaskHistoryAdapter(getActivity());
        attachmentsAdapter = new AttachmentsAdapter();
        adapter = new TextTemplatesChipsAdapter();

        binding.commentsRecyclerView.setAdapter(commentsAdapter);
        binding.commentsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The layout manager is taken from the inflated layout, so only its orientation is changed
        // here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.attachmentsRecyclerView.getLayoutManager();
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        binding.attachmentsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.attachmentsRecyclerView.setAdapter(attachmentsAdapter);

        binding.textTemplatesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.textTemplatesList.setAdapter(adapter);

        // Starts disabled because the field is empty; the text watcher enables it once text
        // appears.
        binding.sendButton.setEnabled(false);

        binding.sendButton.setOnClickListener((view) -> {
            if (editableHistory == null) {
                sendComment();
            }
            else {
                // The original comment and sync timestamp are passed in so
                // updateTaskCommentOnServer can reject unchanged or expired edits.
                updateTaskCommentOnServer(editableHistory.getTaskUpdateId(), editableHistory.getSyncTimestamp(), editableHistory.getComment(),
                        binding.comment.getText().toString());
            }
        });

        binding.attachButton.setOnClickListener((view) -> showAttachmentSelectDialog());

        binding.comment.addTextChangedListener(onTextWatcher);

        // Template chips are visible only while the comment field has focus;
        // disableTaskCommentEditMode clears focus, which hides them.
        binding.comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.textTemplatesList.setVisibility(View.VISIBLE);
                } else {
                    binding.textTemplatesList.setVisibility(View.GONE);
                }
            }
        });
        binding.editCommentCloseBtn.setOnClickListener(v -> disableTaskCommentEditMode());

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.commentsRecyclerView.getLayoutManager();
        // Stacking from the end keeps the newest comments at the bottom, next to the input field.
        linearLayoutManager.setStackFromEnd(true);

        binding.waitingOverlay.show(false);

        return binding.getRoot();
    }

    @Override
    public void onStart() {

        Log.called();

        super.onStart();

        if (hasListener()) {
            getListener().onTitleChange(getString(R.string.activity_task_comments_title));
        }

        registerEventBus();

        // Registered here and unregistered in onStop, so download-complete broadcasts are handled
        // only while the fragment is started.
        getContext().registerReceiver(broadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onResume() {

        Log.called();

        super.onResume();

        // The options menu is contributed only between onResume and onPause.
        setHasOptionsMenu(true);

        // Take-on-start trace: on the first resume the camera opens; on cancel, the next resume
        // calls onCanceledCommentForTask; on success, the next resume goes to the normal load
        // branch.
        if (takeImageOnStart && !takeImageOnStartSucceed) {

            if (takeImageOnStartCancel) {
                if (hasListener()) {
                    getListener().onCanceledCommentForTask();
                }
            } else {
                attachImageFromTestCamera(2);
            }

        } else {

            // Normal path: it redraws pending attachments, reloads history (updateUI passes
            // fromServer as true, so the list scrolls to the end) and refills the template chips
            // from the cache.
            updateAttachmentsView();
            updateUI(false);
            getTemplates();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setHasOptionsMenu(false);
    }

    @Override
    public void onStop() {

        super.onStop();

        // Matches the registrations in onStart; the context check avoids a crash when the fragment
        // is no longer attached.
        unregisterEventBus();
        Context context = getContext();
        if (context != null) {
            context.unregisterReceiver(broadcastReceiver);
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Stops any running history load and clears and closes the pending attachment container,
        // because the retained instance is going away.
        RxUtils.unsubscribe(updateSubscription);
        attachmentsAdapter.clear();
        getAttachmentsContainer().close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        setListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {

        Log.d("taskID: " + taskId + "; requestCode: " + requestCode + "; resultCode: " + result);

        // Request code 5: result from the code scanner
        if (requestCode == REQUEST_CODE_SCAN) {
            // A cancelled scan returns early, before the waiting overlay is shown.
            if (result != Activity.RESULT_OK) {
                return;
            }

            // A scanned code replaces the entire comment text rather than being inserted at the
            // cursor.
            if (data.hasExtra("EXTRA_CODE")) {
                binding.comment.setText(data.getStringExtra("EXTRA_CODE"));
            }
            return;
        }

        // For all other results the overlay is shown before delegating to the base class;
        // onFileAttached or onFileAttacheRequestCancel hides it again.
        binding.waitingOverlay.show(true);

        super.onActivityResult(requestCode, result, data);

    }

    @Override
    public void onFileAttacheRequestSucceed() {
        takeImageOnStartSucceed = true;
    }

    @Override
    public void onFileAttacheRequestCancel() {
        binding.waitingOverlay.show(false);
        takeImageOnStartCancel = true;
    }

    @Override
    public void onFileAttached(ArrayList<AttachmentFile> files) {
        binding.waitingOverlay.show(false);
        updateAttachmentsView();
    }

    @Override
    public void showProgress(boolean show) {
        // The base class can call this before onCreateView or after the view is gone, when binding
        // is null.
        if (binding == null) {
            return;
        }
        binding.swipeRefreshLayout.setRefreshing(show);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TasksManager.TaskHistoryUpdatedEvent event) {
        Log.d("TasksManager.TaskHistoryUpdatedEvent");
        updateData(false,false);
    }

    @Override
    protected TaskHistoryFragment.Listener getListener() {
        // onAttach rejects hosts that do not implement Listener, so this cast holds while the
        // fragment is attached.
        return (Listener) super.getListener();
    }

    /**
     * Always passes fromServer as true, so every refresh through this path scrolls to the last
     * item once loaded.
     */
    private void updateUI(boolean forceScrollToLast) {
        updateData(true, forceScrollToLast);
    }

    /**
     * Loads the task, then its histories, then each history's attachments. Each history becomes
     * one comment item followed by its attachment items, and the whole list replaces the adapter
     * contents on the main thread.
     */
    private void updateData(boolean fromServer, boolean forceScrollToLast) {

        // Requests that arrive while a load is still active are ignored rather than queued, so
        // events during a load can be lost.
        if (!RxUtils.isUnsubscribed(updateSubscription)) {
            return;
        }

        updateSubscription = tasksService.getTask(taskId, false, true, false)
                .flatMap((taskEntity) -> {
                    this.task = taskEntity;
                    // A missing task ends the stream empty; toList then emits an empty list, so
                    // the adapter is cleared and the title is set blank.
                    if (taskEntity == null) {
                        return Observable.empty();
                    }
                    return taskHistoryService.getTaskHistories(taskEntity.getId(), forceScrollToLast);
                })
                .flatMap(Observable::from)
                .concatMap((taskHistory) -> getAttachments(taskHistory)
                        .flatMap((attachments) -> toViewModel(taskHistory, attachments))
                )
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> binding.swipeRefreshLayout.setRefreshing(true))
                .doOnUnsubscribe(() -> binding.swipeRefreshLayout.setRefreshing(false))
                .subscribe(taskHistoryItemViewModels -> {

                    binding.title.setText(task != null ? task.getTitle() : "");

                    // The adapter is fully replaced, not appended to, so items added earlier by
                    // sendComment are rebuilt from the loaded data.
                    commentsAdapter.clear();
                    commentsAdapter.addItems(taskHistoryItemViewModels);
                    commentsAdapter.notifyDataSetChanged();

                    if (fromServer) {
                        scrollToLast();
                    }

                }, (e) -> {
                    Log.e(e);
                    Alerts.showHumanErrorForThrowable(this, e);
                });

    }

    /**
     * Reads templates from the local cache synchronously on the calling thread and shows nothing
     * when no user is logged in.
     */
    private void getTemplates() {

        if (getActivity() == null) {
            return;
        }

        Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }

        TextTemplatesService service = new TextTemplatesService(session);
        List<TextTemplateAdapterItemViewModel> items = new ArrayList<>();

        items.clear();
        List<TextTemplatesEntity> textTemplates = service.getTextTemplatesFromCache();
        for (TextTemplatesEntity entity : textTemplates) {
            items.add(new TextTemplateAdapterItemViewModel(getActivity(), entity, TaskHistoryFragment.this));
        }

        adapter.setItems(items);

    }

    /**
     * Does nothing on an empty list; otherwise it jumps to index count - 1, for example 9 when
     * there are 10 items.
     */
    private void scrollToLast() {
        int count = commentsAdapter.getItemCount();
        if (count > 0) {
            binding.commentsRecyclerView.scrollToPosition(count - 1);
        }
    }

    /**
     * A history without an attachment container yields an empty list, which makes toViewModel fall
     * back to the history's own image-id fields.
     */
    private Observable<List<AttachmentEntity>> getAttachments(TaskHistoryEntity taskHistory) {
        if (taskHistory.getAttachmentContainerId() == null) {
            return Observable.just(new ArrayList<AttachmentEntity>(0));
        }
        return getAttachmentsService().getAttachments(taskHistory.getAttachmentContainerId(), false);
    }

    /**
     * Emits one history view model followed by zero or more attachment view models, then
     * completes; callers flatten these into one adapter list.
     */
    private Observable<AbstractViewModel> toViewModel(TaskHistoryEntity taskHistory,
                                                      List<AttachmentEntity> attachments) {

        return Observable.create(subscriber -> {

            subscriber.onNext(new TaskHistoryAdapterItemViewModel(getContext(), clipboardManager, taskHistory, listener,
                    commentMaxEditTime));

            // Attachment entities take precedence; the delimited image-id fields are used only
            // when no entities exist.
            if (attachments.size() > 0) {
                for (AttachmentEntity attachment : attachments) {
                    subscriber.onNext(new AttachmentEntityViewModel(getContext(), attachment,
                            onAttachmentEntityViewModelListener));
                }
            } else {
                // Three delimited strings are split in parallel; index i pairs the i-th id with
                // the i-th type and file name.
                String[] imageIds = TaskHistoryEntity.splitStringByDelimiterToArray(taskHistory.getImageIds());
                if (imageIds.length > 0) {
                    String[] attachmentTypes = TaskHistoryEntity.splitStringByDelimiterToArray(taskHistory.getAttachmentTypes());
                    String[] attatchmentFileNames = TaskHistoryEntity.splitStringByDelimiterToArray(taskHistory.getAttachmentFileNames());
                    int i = 0;//Индекс используется для доступа к еще двум многоэлементным массивам содержащим типы и имена вложений для идентификаторов из массива imageIDs
                    for (String uri : imageIds) {

                        AttachmentUrnViewModel viewModel = new AttachmentUrnViewModel(getContext(), getUserSession().getAuthInfo().photoDownloadUrl,
                                uri, attachmentTypes[i], attatchmentFileNames[i], onAttachmentUrnViewModelListener);
                        subscriber.onNext(viewModel);
                        i++;
                    }
                }
            }

            subscriber.onCompleted();

        });

    }

    /**
     * Rebuilds the horizontal strip of files waiting to be sent from the current attachment
     * container.
     */
    private void updateAttachmentsView() {

        if (!isAdded() || getActivity() == null) {
            return;
        }

        if (attachmentsAdapter == null) {
            return;
        }

        attachmentsAdapter.clear();

        for (AttachmentFile taskAttachmentItem : getAttachmentsContainer()) {
            attachmentsAdapter.add(new AttachmentFileViewModel(getActivity(), taskAttachmentItem, onAttachmentAbstractViewModelListener));
        }

        attachmentsAdapter.notifyDataSetChanged();

        // The strip is hidden whenever the container is empty, for example after sendComment swaps
        // in a new container.
        if (getAttachmentsContainer().count() > 0) {
            binding.attachmentsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            binding.attachmentsRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the form templates screen for the loaded task, passing its id and current status.
     */
    private void startTemplatesActivity() {

        if (!isAdded() || getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), TemplatesActivity.class);
        intent.putExtra("EXTRA_TASK_ID", task.getId());
        intent.putExtra("EXTRA_TASK_NEW_STATUS", task.getStatus());
        startActivity(intent);

    }

    /**
     * The scanner opens only after camera permission is granted; a refusal shows the settings
     * explanation dialog instead.
     */
    private void scanCode() {
        getRxPermissions().request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (!granted) {
                showPermissionsExplanationDialog(new Permission(Manifest.permission.CAMERA, granted, false));
                return;
            }
            try {
                Intent scannerIntent = new Intent(getActivity(), CodeScannerActivity.class);
                startActivityForResult(scannerIntent, REQUEST_CODE_SCAN);
            } catch (Exception ignored) {
            }

        });
    }

    /**
     * The field is cleared before sending so the user sees immediate feedback; the error handler
     * puts the text back.
     */
    private void sendComment() {
        Log.called();

        String comment = binding.comment.getText().toString();
        binding.comment.setText("");
        UIUtils.hideSoftInput(getContext(), binding.getRoot());

        // Commits the pending attachments first, then installs a new empty container so later
        // picks do not attach to this comment.
        getAttachmentsService().commitContainer(getAttachmentsContainer())
                .flatMap((attachments) -> {

                    setAttachmentsContainer(getAttachmentsService().newContainer(getContext()));

                    // Uses the status passed to the factory if there was one, otherwise the task's
                    // current status.
                    int status = taskNewStatus == -1 ? task.getStatus() : taskNewStatus;

                    return tasksService.updateTask(task, new Position(locationsManager.getLastLocation()), DateTimeManager.currentDate(), status, comment, true, attachments, 0L);

                })
                .flatMap((taskHistory) -> getAttachments(taskHistory)
                        .flatMap((attachments) -> toViewModel(taskHistory, attachments))
                )
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> binding.swipeRefreshLayout.setRefreshing(true))
                .doOnUnsubscribe(() -> binding.swipeRefreshLayout.setRefreshing(false))
                .subscribe(taskHistoryItemViewModels -> {

                    updateAttachmentsView();
                    // Appends the new history's items to the list without reloading, then scrolls
                    // so the new comment is visible.
                    commentsAdapter.addItems(taskHistoryItemViewModels);
                    commentsAdapter.notifyDataSetChanged();
                    scrollToLast();

                    if (hasListener()) {
                        getListener().onAddCommentForTask();
                    }

                }, (e) -> {
                    Log.e(e);
                    // The old text is restored only if the field is still empty, so anything typed
                    // after sending is not overwritten.
                    if (TextUtils.isEmpty(binding.comment.getText())) {
                        binding.comment.setText(comment);
                    }
                    Alerts.showUnexpectedError(getContext());
                });

    }

    /**
     * Checks the edit in this order: empty, unchanged, invalid id, unsynced, expired. The first
     * failure leaves edit mode and shows a dialog.
     */
    private void updateTaskCommentOnServer(Long commentId, Date commentSyncTimestamp, String originalComment, String newComment) {
        Context context = getContext();
        if (!isAdded() || context == null) {
            return;
        }
        String errorMessage = null;
        if (TextUtils.isEmpty(newComment)) {
            errorMessage = getString(R.string.fragment_task_comment_edit_error_empty_comment);
        }
        else if (originalComment != null && originalComment.equals(newComment)) {
            errorMessage = getString(R.string.fragment_task_comment_edit_error_same_comment);
        }
        else if (commentId == null || commentId < 1) {
            errorMessage = getString(R.string.fragment_task_comment_edit_error_default);
        }
        else if (commentSyncTimestamp == null) {
            errorMessage = getString(R.string.fragment_task_comment_edit_error_unsynced_comment);
        }
        else if (System.currentTimeMillis() > (commentSyncTimestamp.getTime() + commentMaxEditTime)) {
            errorMessage = getString(R.string.fragment_task_comment_edit_error_time_out);
        }
        if (errorMessage != null) {
            disableTaskCommentEditMode();
            Log.w(errorMessage);
            new AlertDialog.Builder(context, R.style.AppTheme_Dialog)
                    .setMessage(errorMessage)
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
            return;
        }

        // A second tap while the server update is still running is ignored.
        if (!RxUtils.isUnsubscribed(updateTaskCommentOnServerSubscription)) {
            return;
        }

        Session session = getUserSession();
        if (!session.isLoggedIn()) {
            return;
        }

        UpdateTaskCommentParams params = new UpdateTaskCommentParams(session, commentId, newComment);
        // The first two callbacks leave edit mode and toggle the refresh indicator. On success,
        // the same params, with the same id and text, are applied to the local cache.
        updateTaskCommentOnServerSubscription = updateTaskCommentOnServerUseCase.execute(params,
                () -> {
                    disableTaskCommentEditMode();
                    binding.swipeRefreshLayout.setRefreshing(true);
                },
                () -> binding.swipeRefreshLayout.setRefreshing(false),
                (updateTaskCommentTimestamp) -> updateTaskCommentInCache(params),
                (e) -> {
                    Log.e(e);
                    if (isAdded() && getActivity() != null) {
                        Alerts.showHumanErrorForThrowable(this, e);
                    }
                });
    }

    /**
     * After the cache update succeeds, a toast is shown and the list is reloaded without
     * scrolling, so the edited text appears.
     */
    private void updateTaskCommentInCache(UpdateTaskCommentParams params) {

        if (!RxUtils.isUnsubscribed(updateTaskCommentInCacheSubscription)) {
            return;
        }

        updateTaskCommentInCacheSubscription = updateTaskCommentInCacheUseCase.execute(params,
                (updatedComment) -> {
                    if (isAdded() && getActivity() != null) {
                        ToastsUtils.showToast(getActivity(), getString(R.string.fragment_task_comment_edit_successfull));
                        updateData(false, false);
                    }
                },
                (e) -> {
                    Log.e(e);
                    if (isAdded() && getActivity() != null) {
                        Alerts.showHumanErrorForThrowable(this, e);
                    }
                });
    }

    /**
     * Puts the input into edit mode for one history entry, unless the entry has no comment or has
     * no valid positive update id.
     */
    private void enableTaskCommentEditMode(TaskHistoryEntity editableHistory) {
        this.editableHistory = editableHistory;

        String comment = this.editableHistory.getComment();
        String errorMessage = null;
        Long commentId = this.editableHistory.getTaskUpdateId();

        // Only a null comment is rejected here; an empty edit is caught later by
        // updateTaskCommentOnServer.
        if (comment == null) {
            errorMessage = getString(R.string.fragment_task_comment_edit_error_empty_comment);
        }
        else if (commentId == null || commentId < 1) {
            errorMessage = getString(R.string.fragment_task_comment_edit_error_default);
        }
        if (errorMessage != null) {
            Log.w(errorMessage);
            this.editableHistory = null;
            return;
        }

        // Setting the text fires the watcher, which enables the send button for a non-empty
        // comment; hiding the attach button keeps attachments out of edits.
        binding.comment.setText(comment);
        binding.attachButton.setVisibility(View.INVISIBLE);
        binding.editCommentExplanationLay.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves edit mode. Clearing the text disables the send button through the watcher, and
     * clearing focus hides the template chips.
     */
    private void disableTaskCommentEditMode() {
        editableHistory = null;

        binding.comment.setText("");
        binding.comment.clearFocus();

        UIUtils.hideSoftInput(getContext(), binding.getRoot());

        binding.attachButton.setVisibility(View.VISIBLE);
        binding.editCommentExplanationLay.setVisibility(View.GONE);
    }

    private void showAttachmentSelectDialog() {

        final BottomSheetActionsDialog dialog = BottomSheetActionsDialog.newInstance(R.menu.fragment_task_comments_attach);

        dialog.setItemSelectedListener(new BottomSheetActionsDialog.Listener() {
            @Override
            public boolean onPrepareOptionsMenu(Menu menu) {

                PackageManager packageManager = getContext().getPackageManager();
                // Either a back or a front camera counts, so a device with only a front camera
                // still gets the camera and code options.
                boolean hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
                        packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);

                menu.findItem(R.id.action_use_camera).setEnabled(hasCamera);
                menu.findItem(R.id.action_read_code).setEnabled(hasCamera);
                // The image-file option is shown only when a camera is present and the server's
                // image-type preference allows it.
                menu.findItem(R.id.action_select_image_file).setVisible(hasCamera && Preferences.Server.getTaskCommentImageType() != 1);

                return true;
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {

                // Returning false for a detached fragment avoids starting pickers or activities
                // without a host.
                if (!isAdded()) {
                    return false;
                }

                int itemId = item.getItemId();

                if (itemId == R.id.action_use_camera) {
                    TaskHistoryFragment.this.attachImageFromTestCamera(2);
                    return true;
                } else if (itemId == R.id.action_select_image_file) {
                    TaskHistoryFragment.this.attachFileFromStorage(ATTACHMENT_MIME_TYPE_IMAGE);
                    return true;
                } else if (itemId == R.id.action_select_any_file) {
                    TaskHistoryFragment.this.attachFileFromStorage(ATTACHMENT_MIME_TYPE_ANY);
                    return true;
                } else if (itemId == R.id.action_read_code) {
                    TaskHistoryFragment.this.scanCode();
                    return true;
                } else if (itemId == R.id.action_send_form_as_comment) {
                    TaskHistoryFragment.this.startTemplatesActivity();
                    return true;
                } else if (itemId == R.id.action_checkin) {
                    new CheckinAtCurrentLocation().askForCheckin(TaskHistoryFragment.this, TaskHistoryFragment.this.getManagers(), 1);
                    return true;
                }

                return false;

            }
        });

        // The sheet is shown only while resumed, because committing a fragment transaction after
        // state is saved throws an exception.
        if (isResumed()) {
            dialog.show(getActivity().getSupportFragmentManager(), dialog.getTag());
        }

    }

    /**
     * requestEach emits one result per permission, so each denied permission opens the explanation
     * dialog, which replaces any dialog already showing.
     */
    private void checkPermissions(String... permissions) {
        getRxPermissions().requestEach(permissions)
                .subscribe(permission -> {
                    if (!permission.granted) {
                        showPermissionsExplanationDialog(permission);
                    }
                }, (e) -> {
                    Log.e(e);
                });
    }

    /**
     * Opens the attachment's local file if it exists; otherwise it falls back to the attachment's
     * URN, or shows a failure alert if the URN is empty.
     */
    private void viewLocalFile(AttachmentEntity attachment, String mime) {

        Context context = getContext();
        if (context == null) {
            return;
        }

        File uriFile = new File(attachment.getAttachmentItem());

        if (uriFile.exists()) {
            Uri fileUri = FileUtils.getFileUri(context, uriFile);
            startActivityForUri(fileUri, mime);

        } else {

            if (TextUtils.isEmpty(attachment.getUrn())) {
                Alerts.showFileAttachmentFailed(context);
                return;
            }

            viewRemoteFile(attachment.getUrn(), mime);

        }

    }

    /**
     * Opens the file only when the parsed URI's path exists on the device; otherwise, or if
     * parsing fails, nothing happens.
     */
    private void viewRemoteFile(String uri, String mime) {

        Context context = getContext();
        if (context == null) {
            return;
        }

        Log.d("uri:" + uri);
        try {
            File uriFile = new File(Uri.parse(uri).getPath());
            if (uriFile.exists()) {
                startActivityForUri(FileUtils.getFileUri(context, uriFile), mime);
            }
        } catch (Exception ignore) {
            //no action required
        }
    }

    private void startActivityForUri(Uri uri, String mime) {
        if (!isAdded() || getActivity() == null) {
            return;
        }


        Intent intent = new Intent(Intent.ACTION_VIEW);
        FileUtils.setupIntent(getContext(),intent, uri);
        // FileUtils prepares the intent for the URI, and the MIME type is set alongside the data
        // so that a matching viewer can be chosen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, mime);

        // resolveActivity checks that some app can handle the view intent; if none can, a
        // no-viewer alert is shown.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                startActivity(intent);
            } catch (Exception e) {
                Log.e(e.getMessage());
            }
        } else {
            Alerts.showNoApplicationViewFile(getContext());
        }
    }

    /**
     * Dismisses a dialog that is still open first, so that at most one explanation dialog is held
     * in permissionsDialog.
     */
    private void showPermissionsExplanationDialog(Permission permission) {

        if (permissionsDialog != null && permissionsDialog.isShowing()) {
            permissionsDialog.dismiss();
        }

        if (getContext() == null) {
            return;
        }

        String permissionLabel = PermissionsUtils.getPermissionLabel(getContext(), permission.name);
        permissionLabel = StringUtils.capitalize(permissionLabel);
        // Builds the message from the localized permission label, capitalized before it is
        // formatted into the string resource.
        String permissionName = getString(R.string.permission_explanation_must_have_permission_name_fromat, permissionLabel);

        permissionsDialog = new AlertDialog.Builder(getContext(), R.style.AppTheme_Dialog)
                .setMessage(getString(R.string.permission_explanation_must_have_hard, permissionName))
                .setPositiveButton(R.string.settings, (dialog, which) -> SystemSettingsUtils.showApplicationPermissionsSettings(getActivity(), 6))
                .create();
        permissionsDialog.show();
    }

            /**
             * Listener for files not yet sent: deleting one removes it from the container and
             * redraws the strip.
             */
            private AttachmentViewModelListener<AttachmentFile> onAttachmentAbstractViewModelListener = new AttachmentViewModelListener<AttachmentFile>() {
                @Override
                public void onDeleteClick(AttachmentFile attachmentItem) {
                    getAttachmentsContainer().remove(attachmentItem);
                    updateAttachmentsView();
                }

                @Override
                public void onItemWithMimeTypeClick(AttachmentFile item, String mimeType) {

                }

                @Override
                public void onShowAlertDialog(String msg) {
                }
            };

            /**
             * Listener for attachment entities already saved: a tap opens the local file using the
             * entity's stored file type.
             */
            private AttachmentViewModelListener<AttachmentEntity> onAttachmentEntityViewModelListener = new AttachmentViewModelListener<AttachmentEntity>() {
                @Override
                public void onItemClick(AttachmentEntity item) {
                    viewLocalFile(item, item.getFiletype());
                }

                @Override
                public void onItemWithMimeTypeClick(AttachmentEntity item, String mimeType) {

                }

                @Override
                public void onShowAlertDialog(String msg) {
                }
            };

            /**
             * Listener for attachments known only by URN: they open through the mime-type click,
             * and a plain tap does nothing.
             */
            private AttachmentViewModelListener<String> onAttachmentUrnViewModelListener = new AttachmentViewModelListener<String>() {

                @Override
                public void onItemClick(String item) {

                }

                @Override
                public void onItemWithMimeTypeClick(String item, String mimeType) {
                    viewRemoteFile(item, mimeType);
                }

                @Override
                public void onShowAlertDialog(String msg) {

                }
            };

            /**
             * Shared base for the three attachment listeners: it refreshes the comments list on
             * request and routes permission requests to checkPermissions; the other callbacks do
             * nothing unless overridden.
             */
            public abstract class AttachmentViewModelListener<T> implements AttachmentViewModel.Listener<T> {
                @Override
                public void onUpdateUI() {
                    if (commentsAdapter == null) {
                        return;
                    }
                    commentsAdapter.notifyDataSetChanged();
                }

                @Override
                public void onShowWait(boolean show) {
                }

                @Override
                public void onRequestPermission(String... permission) {
                    checkPermissions(permission);
                }

                @Override
                public void onDeleteClick(T attachmentItem) {

                }

                @Override
                public void onItemClick(T item) {

                }
            }

            /**
             * Inserts a template at the cursor or over the current selection, then raises the
             * template's sort weight in the cache.
             */
            @Override
            public void onItemClicked(TextTemplateAdapterItemViewModel viewModel, TextTemplatesEntity item) {

                Session session = getUserSession();
                if (!session.isLoggedIn()) {
                    return;
                }

                if (item != null) {

                    if (binding.comment.getText() == null) {
                        binding.comment.setText(item.getTemplateText());

                    } else {

                        // Negative selection values become 0, and min/max orders reversed
                        // selections; for example, a selection from 5 back to 2 replaces
                        // characters 2 to 5.
                        int sStartIndex = Math.max(binding.comment.getSelectionStart(), 0);
                        int sEndIndex = Math.max(binding.comment.getSelectionEnd(), 0);

                        binding.comment.getText().replace(Math.min(sStartIndex, sEndIndex), Math.max(sStartIndex, sEndIndex),
                                item.getTemplateText(), 0, item.getTemplateText().length());
                    }

                    TextTemplatesService service = new TextTemplatesService(session);
                    // Each use adds 1 to the template's sort weight and writes it back through the
                    // cache service.
                    item.setTemplateSortWeight(item.getTemplateSortWeight() + 1);
                    service.updateTextTemplateFromCache(item);
                }

            }

            @Override
            public void onShowAlertDialog(String message) {

            }

            @Override
            public void onShowWait(boolean showWait) {

            }

            @Override
            public void onUpdateUI() {

            }

            /**
             * Built in onCreate from the user session; getTemplates and onItemClicked create their
             * own service instances.
             */
            TextTemplatesService textTemplatesService;

            /**
             * Callbacks that the hosting activity must provide, on top of the base fragment
             * listener.
             */
            public interface Listener extends BaseFragment.Listener {

                /**
                 * Called after a new comment is posted and the list has been updated.
                 */
                void onAddCommentForTask();

                /**
                 * Called from onResume when the take-image-on-start capture was cancelled.
                 */
                void onCanceledCommentForTask();

            }

        }
