/*
 * Keeps form descriptions and their item values in the local greenDAO database and moves them to
 * and from the server through RxJava observables. Reads go cache-first: getForms and getFormData
 * emit local rows when there are any and otherwise fall back to the server, whose results are
 * written locally before being returned. The add methods stamp a form's sync fields and location
 * and save it with its items through addFormToCache; the task-status and message variants then
 * create the linked task update or message. The setReadyToSyncToServer overloads record the
 * message's or task history's id in the form's metadata and raise syncFlag, which syncToServer
 * selects on to submit forms, upload attachments and clear the flag again.
 */
package ru.dorneza.android.apps.mobileemployees.feature.forms.service;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.firebase.perf.metrics.Trace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

import org.greenrobot.greendao.query.QueryBuilder;

import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.managers.DeviceMonitorManager;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.containers.TwoPiece;
import ru.dorneza.android.apps.mobileemployees.common.util.firebase.FireBaseUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.java.ArrayUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.java.CollectionUtils;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.usecases.AttachmentsService;
import ru.dorneza.android.apps.mobileemployees.feature.forms.common.FormsUiUtils;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.messages.service.MessagesService;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.common.TaskUtils;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.TasksService;
import ru.dorneza.android.apps.mobileemployees.feature.tasks.service.exceptions.IllegalTaskNewStatusException;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.MethodCallException;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormArg;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormDescription;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormItemModel;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.FormValidationError;
import ru.dorneza.android.apps.mobileemployees.model.api.results.SaveFormResult;
import ru.dorneza.android.apps.mobileemployees.model.dao.DaoSession;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormItemDraftEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskHistoryEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.Metadata;
import ru.dorneza.android.apps.mobileemployees.model.data.Preferences;
import ru.dorneza.android.apps.mobileemployees.model.data.utils.DataUtils;

import rx.Observable;

public class FormsService extends BaseService {

    /**
     * Filter values read by getFormsFromCache: SENT keeps rows whose server form id is set and
     * nonzero, UNSENT keeps rows where it is null or zero, and ALL applies no id filter.
     */
    public static final int FILTER_SHOW_STATE_ALL = 0;
    public static final int FILTER_SHOW_STATE_SENT = 1;
    public static final int FILTER_SHOW_STATE_UNSENT = 2;

    /**
     * SOURCE retention means these IntDefs are checked only by lint, so any int can still reach
     * the methods at runtime.
     */
    @IntDef({
        FILTER_SHOW_STATE_ALL,
        FILTER_SHOW_STATE_SENT,
        FILTER_SHOW_STATE_UNSENT
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterStateDef {}

    /**
     * getFormsFromCache uses the alphabet sort only for ORDER_BY_ALPHABET; every other value,
     * ORDER_BY_NONE included, takes the creation-date sort.
     */
    public static final int ORDER_BY_CREATION_DATE = 0;
    public static final int ORDER_BY_ALPHABET = 1;
    public static final int ORDER_BY_NONE = Integer.MAX_VALUE;

    @IntDef({
        ORDER_BY_CREATION_DATE,
        ORDER_BY_ALPHABET,
        ORDER_BY_NONE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderTypeDef {}

    /**
     * Stored in the FormPurpose column. syncToServer only selects CHECKIN and TASK_UPDATE forms,
     * and the form lists leave out TASK_CUSTOM_FIELDS forms.
     */
    public static final int PURPOSE_UNDEFINED = 0;
    public static final int PURPOSE_TASK_UPDATE = 1;
    public static final int PURPOSE_CHECKIN = 2;
    public static final int PURPOSE_TASK_CUSTOM_FIELDS = 3;

    @IntDef({
        PURPOSE_UNDEFINED,
        PURPOSE_TASK_UPDATE,
        PURPOSE_CHECKIN,
        PURPOSE_TASK_CUSTOM_FIELDS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FormPurposeDef {}

    /**
     * Keys inside the form's Metadata string. setReadyToSyncToServer(MessageEntity) writes this
     * one, and a check-in submit sends it as messageID.
     */
    public static final String METADATA_FORM_MO_SMS_ID = "METADATA_FORM_MO_SMS_ID";

    /**
     * addFormForTaskStatus reads TASK_ID and NEW_STATUS, and
     * setReadyToSyncToServer(TaskHistoryEntity) writes TASK_UPDATE_ID. syncToServer skips
     * task-update forms unless both TASK_ID and TASK_UPDATE_ID are positive.
     */
    public static final String METADATA_FORM_TASK_ID = "METADATA_FORM_TASK_ID";
    public static final String METADATA_FORM_TASK_OLD_STATUS = "METADATA_FORM_TASK_OLD_STATUS";
    public static final String METADATA_FORM_TASK_NEW_STATUS = "METADATA_FORM_TASK_NEW_STATUS";
    public static final String METADATA_FORM_TASK_TITLE = "METADATA_FORM_TASK_TITLE";
    public static final String METADATA_FORM_TASK_UPDATE_ID = "METADATA_FORM_TASK_UPDATE_ID";

    public static final String METADATA_TEMPLATE_ITEM_ID = "METADATA_TEMPLATE_ITEM_ID";
    public static final String METADATA_ATTACHMENT_ITEM_ID = "METADATA_ATTACHMENT_ITEM_ID";
    public static final String METADATA_ATTACHMENT_FILENAME = "METADATA_ATTACHMENT_FILENAME";

    public FormsService(final Session session) {
        super(session);
    }

    /**
     * Reads only the local database; it never contacts the server.
     */
    public Observable<FormDescriptionEntity> getForm(long formDescriptionId) {
        return getFormFromCache(formDescriptionId);
    }

    /**
     * The returned observable emits one list. A refresh is only reached when the cache step emits
     * nothing, because first() unsubscribes after the first list.
     */
    public Observable<List<FormDescriptionEntity>> getForms(
        boolean skipCache, @FilterStateDef int filterState, @OrderTypeDef  int orderType
    ) {
        // concat subscribes to the server branch only after the cache branch completes empty. If
        // every branch ends empty, first() fails with NoSuchElementException.
        return Observable.concat(
            skipCache ?                      Observable.empty() : getFormsFromCache(filterState, orderType),
            getFormsFromServer(filterState, orderType)
                .flatMap(
                    formEntityFromServer -> getFormsFromCache(filterState, orderType))
                .onErrorResumeNext(error -> {
                    // Server failures, including the "Empty forms result" thrown for an empty
                    // array, are logged and posted as an ErrorEvent. The cache is then read again,
                    // so the caller still gets stored forms.
                    Log.e(error);
                    getEventBus().post(new ErrorEvent(error));
                    return getFormsFromCache(filterState, orderType);
                })
        )
        .compose(observable -> observable.first());
    }

    /**
     * Local items win when there is at least one. Otherwise the items are fetched by URN from the
     * server, and that list is returned without being stored.
     */
    public Observable<List<FormItemDraftEntity>> getFormData(
        @NonNull FormDescriptionEntity formDescription, boolean skipCache
    ) {
        return  Observable.concat(
            skipCache ?  Observable.empty() : getFormDataFromCache(formDescription),
            getFormDataFromServer(formDescription)
        ).first();
    }

    public Observable<Void> deleteFormDraft(FormDescriptionEntity formDraft) {
        // The draft check runs inside the callable, so a non-draft form fails through onError
        // rather than at call time. Items are removed before the description row so no items are
        // left pointing at a missing form.
        return Observable.fromCallable(() -> {
            if (!formDraft.isDraft()) {
                throw new IllegalStateException("Form is not draft");
            }
            deleteFormItems(getDaoSession().getFormItemDraftEntityDao(), formDraft.getId());
            getDaoSession().getFormDescriptionEntityDao().delete(formDraft);
            return null;
        });
    }

    /**
     * Marks the form as an unsynced draft, resets the sync-failure fields, stamps location and
     * dates, and saves it with its items, replacing earlier items when the form already has an id.
     */
    public Observable<FormDescriptionEntity> addFormDraft(
        Date creationDate,
        Position position,
        FormDescriptionEntity formDraft,
        List<FormItemDraftEntity> formDataDraft,
        @Nullable String containerId
    ) {
        formDraft.setDraftFlag(true);
        formDraft.setSyncFlag(false);
        formDraft.setSyncFailCount(0);
        formDraft.setSyncFailError("");
        formDraft.setSyncTimestamp(new Date(0));
        formDraft.setAttachmentContainerId(containerId);
        // Coordinates are copied only when both are strictly positive; otherwise whatever the
        // entity already holds is kept. Accuracy is truncated, e.g. 12.7 becomes a radius of 12.
        if (position.longitude > 0 && position.latitude > 0) {
            formDraft.setLongitude(position.longitude);
            formDraft.setLatitude(position.latitude);
            formDraft.setRadius((int)position.accuracy);
        }
        // A null id means the row is new, so only then is the creation date set; the modification
        // date is refreshed on every save.
        if (formDraft.getId() == null) {
            formDraft.setCreationDate(creationDate);
        }
        formDraft.setModificationDate(creationDate);
        return addFormToCache(formDraft, formDataDraft);
    }

    /**
     * Saves the form as a non-draft and then changes the linked task's status. The task id and
     * target status come from the form's metadata.
     */
    public Observable<FormDescriptionEntity> addFormForTaskStatus(
        Date creationDate,
        Position position,
        FormDescriptionEntity formDraft,
        List<FormItemDraftEntity> formDataDraft,
        String comment, String reason, @Nullable String containerId
    ) {
        formDraft.setSyncFlag(false);
        formDraft.setSyncFailCount(0);
        formDraft.setSyncFailError("");
        formDraft.setSyncTimestamp(new Date(0));
        formDraft.setAttachmentContainerId(containerId);
        if (position.longitude > 0 && position.latitude > 0) {
            formDraft.setLongitude(position.longitude);
            formDraft.setLatitude(position.latitude);
            formDraft.setRadius((int)position.accuracy);
        }
        if (formDraft.getId() == null) {
            formDraft.setCreationDate(creationDate);
        }
        formDraft.setModificationDate(creationDate);
        formDraft.setDraftFlag(false);
        Metadata metadata = new Metadata(formDraft.getMetadata());
        // A missing task id defaults to -1 and is passed on as is; only a missing status (-1)
        // stops the call here, before anything is saved.
        final long taskId = metadata.getLong(METADATA_FORM_TASK_ID, -1);
        final int newStatus = metadata.getInt(METADATA_FORM_TASK_NEW_STATUS, -1);
        if (newStatus == -1) {
            throw new IllegalStateException("taskId:" + taskId + "; newStatus:" + newStatus);
        }
        final TasksService tasksService = new TasksService(getSession());
        // The form is written before the task is loaded and checked. If the status change is
        // refused, the stored form stays in the database and the observable fails with
        // IllegalTaskNewStatusException.
        return addFormToCache(formDraft, formDataDraft).flatMap(
            cachedForm -> tasksService.getTask(taskId, false, false, false)
            .flatMap(task -> {
                if (!TaskUtils.canChangeStatus(
                    task, newStatus, comment,
                    Preferences.Server.isTaskStatusDirectOrderEnabled(),
                    Preferences.Server.isTaskStatusRejectionDisabled()
                )) {
                    throw new IllegalTaskNewStatusException(newStatus, task.getStatus());
                }
                // cachedForm.getId() is the row id assigned by addFormToCache, so the new task
                // history entry refers to this form.
                return tasksService.updateTask(
                    task, position, creationDate, newStatus, comment, false, reason, cachedForm.getId()
                ).map(taskHistoryEntity -> cachedForm);
            })
        );
    }

    /**
     * Saves the form as a non-draft with syncFlag false, then sends a message carrying the form's
     * id. The form is only submitted after setReadyToSyncToServer(MessageEntity) raises its sync
     * flag.
     */
    public Observable<FormDescriptionEntity> addFormForMessage(
        Date creationDate, Position position,
        String body, String title,
        FormDescriptionEntity formDraft,
        List<FormItemDraftEntity> formDataDraft,
        @Nullable String containerId
    ) {
        formDraft.setDraftFlag(false);
        formDraft.setSyncFlag(false);
        formDraft.setSyncFailCount(0);
        formDraft.setSyncFailError("");
        formDraft.setSyncTimestamp(new Date(0));
        formDraft.setAttachmentContainerId(containerId);
        if (position.longitude > 0 && position.latitude > 0) {
            formDraft.setLongitude(position.longitude);
            formDraft.setLatitude(position.latitude);
            formDraft.setRadius((int)position.accuracy);
        }
        if (formDraft.getId() == null) {
            formDraft.setCreationDate(creationDate);
        }
        formDraft.setModificationDate(creationDate);
        // formDraft and cachedForm are the same object, so formDraft.getId() already holds the id
        // assigned by the insert.
        return addFormToCache(formDraft, formDataDraft).flatMap(
            cachedForm -> new MessagesService(getSession()).sendMessage(
                body, creationDate, position, title, null, formDraft.getId()
            )
            .map(message -> cachedForm)
        );
    }

    /**
     * Clearing the URN and setting syncFlag makes syncToServer submit this form again. The server
     * form id, if present, is sent as formID. Only CHECKIN and TASK_UPDATE purposes are picked up
     * there.
     */
    public Observable<FormDescriptionEntity> addFormForEdit(
        Date creationDate, Position position, FormDescriptionEntity formDraft,
        List<FormItemDraftEntity> formDataDraft, @Nullable String containerId
    ) {
        formDraft.setDraftFlag(false);
        formDraft.setUrn("");
        formDraft.setSyncFlag(true);
        formDraft.setSyncFailCount(0);
        formDraft.setSyncFailError("");
        formDraft.setSyncTimestamp(new Date(0));
        formDraft.setAttachmentContainerId(containerId);
        if (position.longitude > 0 && position.latitude > 0) {
            formDraft.setLongitude(position.longitude);
            formDraft.setLatitude(position.latitude);
            formDraft.setRadius((int)position.accuracy);
        }
        if (formDraft.getId() == null) {
            formDraft.setCreationDate(creationDate);
        }
        formDraft.setModificationDate(creationDate);
        return addFormToCache(formDraft, formDataDraft);
    }

    /**
     * Builds a custom-fields form from the task, fetches its items by the task's form URN, and
     * stores both. The resulting local id is written onto the task entity, which is emitted on
     * success and on failure.
     */
    public Observable<TaskEntity> prefetchFormForTaskCustomFields(TaskEntity taskEntity) {
        FormDescriptionEntity formEntity = new FormDescriptionEntity();
        // Reusing the id stored on the task makes addFormToCache replace that row and its items
        // instead of adding a new form.
        if (!DataUtils.isIdEmpty(taskEntity.getCustomFieldsFormDescriptionId())) {
            formEntity.setId(taskEntity.getCustomFieldsFormDescriptionId());
        }
        formEntity.setName("CUSTOM FIELDS: " + taskEntity.getTitle());
        formEntity.setFormTemplateId(taskEntity.getCustomFieldsFormTemplateId());
        formEntity.setUrn(taskEntity.getCustomFieldsFormUrn());
        formEntity.setCreationDate(new Date());
        formEntity.setModificationDate(new Date());
        formEntity.setDraftFlag(false);
        formEntity.setFormPurpose(PURPOSE_TASK_CUSTOM_FIELDS);
        formEntity.setCacheTimestamp(new Date());
        formEntity.setSyncFlag(false);
        formEntity.setSyncFailCount(0);
        formEntity.setSyncFailError("");
        formEntity.setSyncTimestamp(new Date(0));
        final Trace traceGetForm = FireBaseUtils.getTraceTasksServicePrefetchFormForCustomFields();
        traceGetForm.start();

        // A failed fetch becomes a null item list. NoSuchElementException is expected often enough
        // that it is not logged.
        return getFormDataFromServer(formEntity).onErrorReturn(error -> {
            traceGetForm.stop();
            if (!(error instanceof NoSuchElementException)) {
                Log.e(error);
            }
            return null;
        }).flatMap(formDataDraft -> {
            traceGetForm.stop();
            final Trace traceAddForm = FireBaseUtils.getTraceFormsServiceAddFormForCustomFieldsToCache();
            traceAddForm.start();
            return addFormToCache(formEntity, formDataDraft).map(
                formDescriptionEntity -> {
                    traceAddForm.stop();
                    taskEntity.setCustomFieldsFormDescriptionId(formDescriptionEntity.getId());
                    return taskEntity;
                }
            ).onErrorReturn(error -> {
                traceAddForm.stop();
                if (!(error instanceof NoSuchElementException)) {
                    Log.e(error);
                }
                return taskEntity;
            });
        });
    }

    /**
     * Runs the whole upload pipeline and emits how many forms reached the end of it. Any thrown
     * error ends the run, and the forms after it stay flagged for the next call.
     */
    public Observable<Integer> syncToServer() {
        Log.called();
        // Selects flagged check-in and task-update forms, oldest modification first, and emits
        // them one entity at a time.
        return getDaoSession().getFormDescriptionEntityDao()
            .queryBuilder()
            .where(FormDescriptionEntityDao.Properties.SyncFlag.eq(true))
            .where(FormDescriptionEntityDao.Properties.FormPurpose.in(PURPOSE_CHECKIN, PURPOSE_TASK_UPDATE))
            .orderAsc(FormDescriptionEntityDao.Properties.ModificationDate)
            .rx()
            .oneByOne()
            .flatMap(formEntity -> {
                Log.d("sync form id:"+formEntity.getId() + " purpose:"+formEntity.getFormPurpose());
                Metadata metadataForm = new Metadata(formEntity.getMetadata());
                // A check-in form not yet known to the server needs its message id, and the server
                // must report that message as handled. Otherwise the run fails here.
                if (
                    formEntity.getFormPurpose() == PURPOSE_CHECKIN &&
                    DataUtils.isIdEmpty(formEntity.getFormDescriptionId())
                ) {
                    final long moSmsId = metadataForm.getLong(METADATA_FORM_MO_SMS_ID, -1);
                    if (moSmsId <= 0) {
                        throw new IllegalStateException("moSmsId <= 0");
                    }
                    return new MessagesService(getSession()).checkMessageHandlingState(moSmsId)
                    .doOnNext(isHandled -> {
                        if (!isHandled) {
                            throw new RuntimeException("Check for message handling state failed");
                        }
                    })
                    .map(isHandled -> new TwoPiece<>(formEntity, metadataForm));
                } else {
                    return Observable.just(new TwoPiece<>(formEntity, metadataForm));
                }
            })
            .filter(formEntityWithMetadata ->
                formEntityWithMetadata.first.getFormPurpose() != PURPOSE_TASK_UPDATE ||
                (
                    formEntityWithMetadata.second.getLong(METADATA_FORM_TASK_ID, -1) > 0 &&
                    formEntityWithMetadata.second.getLong(METADATA_FORM_TASK_UPDATE_ID, -1) > 0
                )
            )
            .flatMap(formEntityWithMetadata -> {
                // Task-update forms reach this point only if the filter above found positive
                // TASK_ID and TASK_UPDATE_ID. Others are dropped silently and keep syncFlag, so
                // they are retried on later runs.
                return getFormData(formEntityWithMetadata.first, false).flatMap(formDataDraft -> {
                    // A form is submitted only if it lacks a URN or a server id; a form that has
                    // both goes straight on to the attachment step.
                    if (
                        TextUtils.isEmpty(formEntityWithMetadata.first.getUrn()) ||
                        DataUtils.isIdEmpty(formEntityWithMetadata.first.getFormDescriptionId())
                    ) {
                        // The result is stored with null data, which keeps the items but persists
                        // the new server id, URN and failure counters. This happens even when the
                        // submit failed.
                        return submitFormToServer(
                            formEntityWithMetadata.first, formDataDraft, formEntityWithMetadata.second
                        ).flatMap(formEntity ->
                            addFormToCache(formEntityWithMetadata.first, null)
                        );
                    }
                    return Observable.just(formEntityWithMetadata.first);
                });
            })
            // throws on sync fail
            .doOnNext(formEntity -> {
                // submitFormToServer never fails. It signals failure through syncFailCount, which
                // it resets to zero on success and for codes 2403 and 2406. Any other failure,
                // stored just before, is raised here as the run's error.
                if (formEntity.getSyncFailCount() != 0) {
                    throw new RuntimeException(formEntity.getSyncFailError());
                }
            })
            .flatMap(formEntity -> {
                // Attachments are uploaded only when the form has a container id and a URN.
                // Without either, the form continues without an upload.
                if (TextUtils.isEmpty(formEntity.getAttachmentContainerId())) {
                    return Observable.just(formEntity);
                }
                if (TextUtils.isEmpty(formEntity.getUrn())) {
                    return Observable.just(formEntity);
                }
                final AttachmentsService attachmentsService = new AttachmentsService(getSession());
                // toList waits for every attachment upload to finish before the form moves on to
                // the final step.
                return attachmentsService.syncToServer(formEntity).toList().map(unused -> formEntity);
            })
            .flatMap(formEntity -> {
                // Clearing the flag is the last step, so a failure anywhere earlier leaves the
                // form selected for the next run.
                formEntity.setSyncFlag(false);
                return addFormToCache(formEntity, null);
            })
            .count();
    }

    /**
     * Links a check-in form to its message's MO SMS id and flags it for upload. The purpose
     * defaults to CHECKIN only when none is stored.
     */
    public Observable<FormDescriptionEntity> setReadyToSyncToServer(MessageEntity messageEntity) {
        return getForm(messageEntity.getFormId()).flatMap(formEntity -> {
            Metadata metadataForm = new Metadata(formEntity.getMetadata());
            metadataForm.putLong(METADATA_FORM_MO_SMS_ID, messageEntity.getMoSmsId());
            formEntity.setMetadata(metadataForm.toString());
            formEntity.setSyncFlag(true);
            if (formEntity.getFormPurpose() == null) {
                formEntity.setFormPurpose(PURPOSE_CHECKIN);
            }
            return addFormToCache(formEntity, null);
        });
    }

    /**
     * Stores the task update id that syncToServer requires and flags the form for upload. The
     * purpose defaults to TASK_UPDATE only when none is stored.
     */
    public Observable<FormDescriptionEntity> setReadyToSyncToServer(TaskHistoryEntity historyEntity) {
        return getForm(historyEntity.getFormId()).flatMap(formEntity -> {
            Metadata metadataForm = new Metadata(formEntity.getMetadata());
            metadataForm.putLong(METADATA_FORM_TASK_UPDATE_ID, historyEntity.getTaskUpdateId());
            formEntity.setMetadata(metadataForm.toString());
            formEntity.setSyncFlag(true);
            if (formEntity.getFormPurpose() == null) {
                formEntity.setFormPurpose(PURPOSE_TASK_UPDATE);
            }
            return addFormToCache(formEntity, null);
        });
    }

    /**
     * A single-row load by local primary key.
     */
    private Observable<FormDescriptionEntity> getFormFromCache(long formDescriptionId) {
        return getDaoSession().getFormDescriptionEntityDao().rx().load(formDescriptionId);
    }

    private Observable<FormDescriptionEntity> getFormFromServer(long formDescriptionId) {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes the description and, when formData is not null, replaces its items. The write runs on
     * subscription, and the form is then emitted.
     */
    private Observable<FormDescriptionEntity> addFormToCache(
        FormDescriptionEntity form, List<FormItemDraftEntity> formData
    ) {
        return Observable.fromCallable(() -> {
            final boolean isExisting = !DataUtils.isIdEmpty(form.getId());
            final FormDescriptionEntityDao formEntityDao = getDaoSession().getFormDescriptionEntityDao();
            final FormItemDraftEntityDao formItemEntityDao = getDaoSession().getFormItemDraftEntityDao();
            // Old items are deleted only for an existing row that gets a new list; a null list
            // leaves stored items in place.
            if (formData != null && isExisting) {
                deleteFormItems(formItemEntityDao, form.getId());
            }
            // greenDAO sets the generated key on an inserted entity, so form.getId() is valid for
            // the items below.
            formEntityDao.insertOrReplace(form);
            if (formData != null) {
                for (FormItemDraftEntity formItem : formData) {
                    formItem.setFormDescriptionDraftId(form.getId());
                    formItemEntityDao.insert(formItem);
                }
            }
            // Subscribers learn whether the row was new or replaced, but only while the session is
            // active.
            if (getSession().isActive()) {
                getEventBus().post(isExisting ? new FormUpdatedEvent(form) : new FormCreatedEvent(form));
            }
            return form;
        });
    }

    /**
     * The constructors are private, so only FormsService creates these events; they carry the same
     * entity that was written.
     */
    public static class FormUpdatedEvent {
        public final FormDescriptionEntity form;
        private FormUpdatedEvent(FormDescriptionEntity form) {
            this.form = form;
        }
    }
    public static class FormCreatedEvent {
        public final FormDescriptionEntity form;
        private FormCreatedEvent(FormDescriptionEntity form) {
            this.form = form;
        }
    }

    /**
     * Builds the submit request from the form, its items and its metadata, and sends it. The
     * server id and URN are copied back onto the form, and every error is turned into failure
     * fields on the form.
     */
    private Observable<FormDescriptionEntity> submitFormToServer(
        FormDescriptionEntity form, List<FormItemDraftEntity> formData, Metadata metadata
    ) {
        // The sync timestamp is set when the method is called, before subscription, and is kept
        // whether or not the submit succeeds.
        form.setSyncTimestamp(new Date());
        return Observable.fromCallable(() -> {
            FormArg arg = new FormArg();
            // formID is sent only for a form the server already knows, so a first submit leaves it
            // unset.
            if (!DataUtils.isIdEmpty(form.getFormDescriptionId())) {
                arg.formID = form.getFormDescriptionId();
            }
            arg.formTemplateID = form.getFormTemplateId();
            // Check-in forms send the message id and task-update forms send the task and update
            // ids; a missing key is sent as -1.
            if (form.getFormPurpose() == PURPOSE_CHECKIN) {
                arg.messageID = metadata.getLong(METADATA_FORM_MO_SMS_ID, -1);
            } else if (form.getFormPurpose() == PURPOSE_TASK_UPDATE) {
                arg.taskID = metadata.getLong(METADATA_FORM_TASK_ID, -1);
                arg.taskUpdateID = metadata.getLong(METADATA_FORM_TASK_UPDATE_ID, -1);
            }
            // Location is sent only when both coordinates are positive, and the radius only when
            // it is positive.
            if (form.getLongitude() != null && form.getLongitude() > 0 &&
                form.getLatitude() != null && form.getLatitude() > 0) {
                arg.longitude = form.getLongitude();
                arg.latitude = form.getLatitude();
                if (form.getRadius() != null && form.getRadius() > 0) {
                    arg.radius = form.getRadius();
                }
            }
            // Items are copied in stored order, one request item per FormItemDraftEntity.
            arg.items = new ArrayList<>(formData.size());
            for (FormItemDraftEntity dataItem : formData) {
                FormArg.FormItem item = new FormArg.FormItem();
                item.formTemplateItemId = dataItem.getFormTemplateItemId();
                item.value = dataItem.getValue();
                item.fileName = dataItem.getFileName();
                item.contentType = dataItem.getMimeType();
                arg.items.add(item);
            }
            arg.addInfo = DeviceMonitorManager.getAddInfo();
            return arg;
        }).flatMap(formArg -> {
            return getSession().getMobileEmployeesApi().submitForm(getSession().getSessionId(), formArg);
        })
        .map(submittedForm -> {
            // A formID of zero or below becomes an error, which the onErrorReturn below records
            // like any other failure.
            if (submittedForm.formID <= 0) {
                throw new IllegalStateException("formID <= 0");
            }
            form.setFormDescriptionId(submittedForm.formID);
            form.setUrn(submittedForm.urn);
            form.setSyncFailCount(0);
            form.setSyncFailError("");
            return form;
        })
        .onErrorReturn(error -> {
            // Each failure adds one to syncFailCount and stores the message. For example, a form
            // with count 2 moves to 3, and syncToServer then throws with that message.
            form.setSyncFailCount(form.getSyncFailCount() + 1);
            form.setSyncFailError(error.getMessage());
            if (error instanceof MethodCallException) {
                final MethodCallException methodCallException = (MethodCallException) error;
                final int code = methodCallException.getCode();
                // For codes 2403 and 2406 the count is reset to zero, so syncToServer does not
                // throw for them, and an ErrorEvent is posted. For 2403 the server's validation
                // messages are appended to the stored error.
                switch (code) {
                    case 2406:
                    case 2403:
                        form.setSyncFailCount(0);
                        form.setSyncFailError(error.getMessage());
                        if (code == 2403) {
                            if (methodCallException.getResult() instanceof SaveFormResult) {
                                final SaveFormResult saveFormResult = (SaveFormResult) methodCallException.getResult();
                                // Message "X" with validation messages "a" and "b" is stored as
                                // "X\na\nb"; with no validation messages the plain message stays.
                                final StringBuilder sb = new StringBuilder(error.getMessage());
                                if (!ArrayUtils.isEmpty(saveFormResult.formValidationErrors)) {
                                    for (final FormValidationError errorItem : saveFormResult.formValidationErrors) {
                                        sb.append("\n");
                                        sb.append(errorItem.msg);
                                    }
                                    form.setSyncFailError(sb.toString());
                                }
                            }
                        }
                        getEventBus().post(new ErrorEvent(error));
                        break;
                    default:
                        break;
                }
            }
            return form;
        });
    }

    /**
     * Runs one query over all non-custom-field forms, filtered by server-id state, then re-sorts
     * the result in memory by the requested order.
     */
    private Observable<List<FormDescriptionEntity>> getFormsFromCache(int filterState, int orderType) {
        return Observable.create(subscriber -> {
            final QueryBuilder<FormDescriptionEntity> queryBuilder =
                getDaoSession().getFormDescriptionEntityDao().queryBuilder();
                queryBuilder.where(FormDescriptionEntityDao.Properties.FormPurpose.notEq(PURPOSE_TASK_CUSTOM_FIELDS));
                // Passing both conditions to a single where joins them with AND, so the server id
                // must be not null and not zero.
                if (filterState == FILTER_SHOW_STATE_SENT) {
                    queryBuilder.where(
                        FormDescriptionEntityDao.Properties.FormDescriptionId.isNotNull(),
                        FormDescriptionEntityDao.Properties.FormDescriptionId.notEq(0)
                    );
                } else if (filterState == FILTER_SHOW_STATE_UNSENT) {
                    queryBuilder.whereOr(
                        FormDescriptionEntityDao.Properties.FormDescriptionId.isNull(),
                        FormDescriptionEntityDao.Properties.FormDescriptionId.eq(0)
                    );
                }
                // The SQL sort gives a base order, and FormsUiUtils then sorts the list again
                // before it is emitted.
                queryBuilder.orderAsc(FormDescriptionEntityDao.Properties.CreationDate);
            final List<FormDescriptionEntity> formEntities = queryBuilder.list();
            // An empty result completes without emitting, which lets getForms fall through to the
            // server or to first()'s error.
            if (!CollectionUtils.isEmpty(formEntities)) {
                if (orderType == ORDER_BY_ALPHABET) {
                    FormsUiUtils.orderFormsByAlphabet(formEntities);
                } else {
                    FormsUiUtils.orderFormsByCreationDate(formEntities);
                }
                subscriber.onNext(formEntities);
            }
            subscriber.onCompleted();
        });
    }

    /**
     * Fetches every form description, upserts each by server id, and emits the stored entities in
     * server order.
     */
    private Observable<List<FormDescriptionEntity>> getFormsFromServer(int filterState, int orderType) {
        final DaoSession daoSession = getDaoSession();
        return getSession().getMobileEmployeesApi().getForms(getSession().getSessionId()).map(
            formDescriptionListResult -> {
                // An empty array is turned into NoSuchElementException, so getForms goes to its
                // error branch instead of refreshing from an empty list.
                if (ArrayUtils.isEmpty(formDescriptionListResult.forms)) {
                    throw new NoSuchElementException("Empty forms result");
                }
                List<FormDescriptionEntity> list = new ArrayList<>(formDescriptionListResult.forms.length);
                for (FormDescription formFromServer : formDescriptionListResult.forms) {
                    list.add(updateOrInsert(daoSession, formFromServer));
                }
                return list;
            }
        );
    }

    /**
     * Emits the items stored under the form's local id. Nothing is emitted when there are none, so
     * getFormData then asks the server.
     */
    private Observable<List<FormItemDraftEntity>> getFormDataFromCache(FormDescriptionEntity formDescription) {
        return Observable.create(subscriber -> {
            final QueryBuilder<FormItemDraftEntity> queryBuilder =
                getDaoSession().getFormItemDraftEntityDao().queryBuilder();
            queryBuilder.where(FormItemDraftEntityDao.Properties.FormDescriptionDraftId.eq(formDescription.getId()));
            final List<FormItemDraftEntity> formItemEntities = queryBuilder.list();
            if (!CollectionUtils.isEmpty(formItemEntities)) {
                subscriber.onNext(formItemEntities);
            }
            subscriber.onCompleted();
        });
    }

    /**
     * Fetches the form by URN and maps its items to unsaved draft entities. Null strings become
     * "", so a null item value is stored as "".
     */
    private Observable<List<FormItemDraftEntity>> getFormDataFromServer(FormDescriptionEntity formDescription) {
        return getSession().getMobileFormFrontApi().getForm(formDescription.getUrn()).map(formFromServer -> {
            // The archived flag is set on the caller's entity in memory only; it reaches the
            // database only if that entity is saved later.
            formDescription.setArchived(formFromServer.isArchived);
            // No items gives an empty list rather than an error, so getFormData still emits a
            // value.
            if (ArrayUtils.isEmpty(formFromServer.items)) {
                return new ArrayList<>(0);
            }
            List<FormItemDraftEntity> list = new ArrayList<>(formFromServer.items.length);
            for (FormItemModel item : formFromServer.items) {
                final FormItemDraftEntity entity = new FormItemDraftEntity();
                entity.setFormTemplateItemId(item.formTemplateItemId);
                entity.setValue(item.value == null ? "" : item.value);
                entity.setFileName(item.fileName == null ? "" : item.fileName);
                entity.setMimeType(item.contentType == null ? "" : item.contentType);
                entity.setMetadata("");
                list.add(entity);
            }
            return list;
        });
    }

    /**
     * Matches the local row by server form id. A new row is created from the server data; an
     * existing one is merged with it. Both are stamped with the current cache time.
     */
    private FormDescriptionEntity updateOrInsert(DaoSession daoSession, FormDescription server) {
        final FormDescriptionEntityDao dao = daoSession.getFormDescriptionEntityDao();
        final QueryBuilder<FormDescriptionEntity> qb = dao.queryBuilder();
        qb.where(FormDescriptionEntityDao.Properties.FormDescriptionId.eq(server.id));
        // The lookup and the insert or update share one class-wide lock, so concurrent refreshes
        // in this class cannot both find no row and insert duplicates.
        synchronized (FormsService.class) {
            final FormDescriptionEntity local = qb.build().unique();
            final FormDescriptionEntity entity;
            if (local == null) {
                entity = FormDescriptionEntity.create(server, 0);
                entity.setCacheTimestamp(DateTimeManager.currentDate());
                dao.insert(entity);
            } else {
                entity = FormDescriptionEntity.update(local, server);
                entity.setCacheTimestamp(DateTimeManager.currentDate());
                dao.update(entity);
            }
            return entity;
        }
    }

    /**
     * Bulk-deletes a form's items in SQL under the same class lock used for upserts. The deleted
     * entities are not detached from greenDAO's identity scope.
     */
    private void deleteFormItems(FormItemDraftEntityDao dao, long formDescriptionId) {
        synchronized (FormsService.class) {
            dao.queryBuilder().where(
                FormItemDraftEntityDao.Properties.FormDescriptionDraftId.eq(formDescriptionId)
            ).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Checks the SENT/UNSENT/ALL filter against one entity in memory; ALL accepts every form, SENT
     * needs a positive server id, and UNSENT needs a null or zero one.
     */
    private boolean applyFilter(FormDescriptionEntity form, int filterState) {
        return
            filterState == FormsService.FILTER_SHOW_STATE_ALL ||
            (filterState == FormsService.FILTER_SHOW_STATE_SENT &&   form.getFormDescriptionId() != null && form.getFormDescriptionId() > 0) ||
            (filterState == FormsService.FILTER_SHOW_STATE_UNSENT && (form.getFormDescriptionId() == null || form.getFormDescriptionId() == 0));
    }

}
