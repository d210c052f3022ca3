/*
 * Keeps a local greenDAO cache of task status-change records in step with the server. Reads merge
 * the server's records into the cache, keyed by task update id, and then return the cache's
 * non-deleted rows for the task in timestamp order. Writes go to the cache first, marked with a
 * sync flag, and syncToServer later pushes each flagged row, then its attachments, then clears the
 * flag and marks any linked form ready to sync. Each stage changes the same entity object in place
 * and saves it again with insertOrReplace, so progress is stored between stages.
 */
package ru.dorneza.android.apps.mobileemployees.feature.tasks.service;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;

import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.usecases.AttachmentsService;
import ru.dorneza.android.apps.mobileemployees.feature.forms.service.FormsService;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.MethodCallException;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.TaskHistory;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskHistoryEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskHistoryEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.data.utils.DataUtils;
import ru.dorneza.android.apps.mobileemployees.model.api.ApiErrors;

import rx.Observable;

public class TaskHistoryService extends BaseService {
    /**
     * The private constructors mean only this service can create these event objects.
     */
    public static class CacheUpdatedEvent {
        private CacheUpdatedEvent() {
        }
    }

    public static class TaskHistoryCreatedEvent {
        private TaskHistoryCreatedEvent() {
        }
    }

    public static class TaskHistoryUpdatedEvent {
        private TaskHistoryUpdatedEvent() {
        }
    }

    public TaskHistoryService(Session session) {
        super(session);
    }

    /**
     * Emits the cached list first unless skipCache, then the server list; firstOrDefault() takes
     * whichever arrives first, so an empty cache falls through to the server call, and an empty
     * list is emitted when neither has entries.
     */
    public Observable<List<TaskHistoryEntity>> getTaskHistories(long taskId, boolean skipCache) {
        return Observable.concat(
                (skipCache) ? Observable.empty() : getTaskHistoriesFromCache(taskId),
                getTaskHistoriesFromServer(taskId)
                        .onErrorResumeNext(error -> {
                            Log.e(error);
                            getEventBus().post(new ErrorEvent(error));
                            return getTaskHistoriesFromCache(taskId);
                        }))
                .firstOrDefault(new ArrayList<>());
    }

    /**
     * Takes flagged rows oldest first, one at a time. Because the sync flag is cleared only after
     * the server and attachment stages succeed, a row that fails part way keeps its flag and is
     * picked up again on the next run.
     */
    public Observable<TaskHistoryEntity> syncToServer() {
        Log.called();

        return getDaoSession().getTaskHistoryEntityDao().queryBuilder()
                .where(TaskHistoryEntityDao.Properties.SyncFlag.eq(true))
                .orderAsc(TaskHistoryEntityDao.Properties.Timestamp)
                .rx()
                .oneByOne()
                .flatMap(entity -> {
                    // A row with an update id already set was posted in an earlier run that failed
                    // later, for example while uploading attachments. Posting it again is skipped,
                    // and it goes straight to the attachment stage.
                    if (entity.getTaskUpdateId() != null && entity.getTaskUpdateId() > 0) {
                        return Observable.just(entity);
                    }

                    // The server call changes the entity in place, so saving the original entity
                    // stores its new update id or fail count.
                    return addTaskHistoryToServer(entity)
                            .flatMap(newEntity -> addTaskHistoryToCache(entity, false));
                })
                .doOnNext(entity -> {
                    Log.d("t_id:" + entity.getTaskId() + ", th_Id:" + entity.getId()
                            + ", t_updID:" + entity.getTaskUpdateId() + ", isDeleted:" + entity.getIsDeleted());
                    // Server failures reach this point as a non-zero fail count, not as an error.
                    // Throwing here ends the whole stream, so later flagged rows wait for the next
                    // run while this row keeps its saved fail count.
                    if (entity.getSyncFailCount() != 0) {
                        throw new RuntimeException(entity.getSyncFailError());
                    }
                })

                .flatMap(entity -> {
                    if (TextUtils.isEmpty(entity.getAttachmentContainerId())) {
                        return Observable.just(entity);
                    }

                    // Rows marked deleted after a rejected update skip the upload but still go on
                    // to have their flag cleared below.
                    if (entity.getIsDeleted() != null && entity.getIsDeleted() == true) {
                        Log.d("isDeleted because:" + (entity.getSyncFailError() == null ? "null" : entity.getSyncFailError()));
                        return Observable.just(entity);
                    }

                    AttachmentsService attachmentsService = new AttachmentsService(getSession());
                    return attachmentsService.syncToServer(entity)
                            .flatMap(attachment -> {
                                // The row is saved after each uploaded attachment, so uploads that
                                // finished are kept even if a later one fails. toList waits for
                                // every upload, including none, before the row moves on.
                                entity.addAttachmentId(attachment.getUrn());
                                entity.addAttachmentType(attachment.getFiletype());
                                entity.addAttachmentFileName(attachment.getFilename());

                                return addTaskHistoryToCache(entity, false);
                            })
                            .toList()
                            .map(attachments -> entity);
                })
                .flatMap(entity -> {
                    entity.setSyncFlag(false);
                    return addTaskHistoryToCache(entity, false);
                })
                .flatMap(entity -> {
                    // The form stage runs only for a row that has a form and is not deleted, and
                    // the form service's result is mapped back to the row.
                    if (DataUtils.isIdEmpty(entity.getFormId()))
                        return Observable.just(entity);

                    if (entity.getIsDeleted() != null && entity.getIsDeleted() == true)
                        return Observable.just(entity);

                    FormsService formsService = new FormsService(getSession());
                    return formsService.setReadyToSyncToServer(entity)
                            .map(formDescriptionEntity -> entity);
                });
    }

    /**
     * Adds new task history to the local cache, marked for sync to the server
     *
     * @param formId empty id means task without form
     */
    protected Observable<TaskHistoryEntity> addTaskHistory(TaskEntity task, Position position, Date timestamp, int newStatus, String comment
            , boolean isEditable, String attachmentContainerId, long formId) {

        // The old status is copied from the task before its status changes, so the record holds
        // the transition.
        TaskHistoryEntity historyItem = new TaskHistoryEntity(null);
        historyItem.setTaskId(task.getId());
        historyItem.setLongitude(position.longitude);
        historyItem.setLatitude(position.latitude);
        // The cast cuts the accuracy toward zero, so an accuracy of 12.8 is stored as a radius of
        // 12.
        historyItem.setRadius((int) position.accuracy);
        historyItem.setTimestamp(timestamp);
        historyItem.setNewStatus(newStatus);
        historyItem.setOldStatus(task.getStatus());
        historyItem.setComment(comment == null ? "" : comment);
        historyItem.setChangedBy(getSession().getSubscriberName());
        historyItem.setAttachmentContainerId(attachmentContainerId);
        historyItem.setFormId(formId);
        historyItem.setSyncFlag(true);
        historyItem.setSyncUuid(UUID.randomUUID().toString());
        // The sync timestamp stays at the epoch until a successful server post sets it to the
        // current time.
        historyItem.setSyncTimestamp(new Date(0));
        historyItem.setSyncFailCount(0);
        historyItem.setSyncFailError("");
        historyItem.setIsEditable(isEditable);

        // The returned observable is cold, so nothing is saved until it is subscribed.
        return addTaskHistoryToCache(historyItem, true);
    }

    private Observable<List<TaskHistoryEntity>> getTaskHistoriesFromServer(long taskId) {
        // Each record the server returns is upserted by its update id. The stream then emits a
        // fresh cache read, not the server list, so it includes local rows that are not yet synced
        // and leaves out deleted ones.
        return getSession().getMobileEmployeesApi().getTaskHistories(getSession().getSessionId(), taskId)
                .flatMap(result -> {
                    List<TaskHistoryEntity> taskHistories = new ArrayList<>();

                    // A null list upserts nothing, but the cache is still read. If that read is
                    // empty, this stream completes without an item.
                    if ((result.taskHistories != null)) {
                        TaskHistoryEntityDao dao = getDaoSession().getTaskHistoryEntityDao();

                        for (TaskHistory historyItem : result.taskHistories) {
                            taskHistories.add(updateOrInsert(dao, historyItem, taskId));
                        }
                    }

                    return getTaskHistoriesFromCache(taskId);
                });
    }

    private Observable<List<TaskHistoryEntity>> getTaskHistoriesFromCache(long taskId) {
        // The query runs at subscription. greenDAO joins the where and whereOr conditions with
        // AND: the task id must match, and IsDeleted must be false or null.
        return Observable.<List<TaskHistoryEntity>>create(subscriber -> {
            QueryBuilder<TaskHistoryEntity> query = getDaoSession().getTaskHistoryEntityDao().queryBuilder();
            query.where(TaskHistoryEntityDao.Properties.TaskId.eq(taskId));
            query.whereOr(TaskHistoryEntityDao.Properties.IsDeleted.eq(false), TaskHistoryEntityDao.Properties.IsDeleted.isNull());
            query.orderAsc(TaskHistoryEntityDao.Properties.Timestamp);

            List<TaskHistoryEntity> taskHistories = query.list();

            // An empty result completes without emitting, which is what lets the caller's concat
            // move on to the next source.
            if (!(taskHistories == null || taskHistories.isEmpty())) {
                subscriber.onNext(taskHistories);
            }

            subscriber.onCompleted();
        });
    }

    private Observable<TaskHistoryEntity> addTaskHistoryToCache(TaskHistoryEntity historyItem, boolean isNewRecord) {
        Log.called();

        // insertOrReplace runs on each subscription and emits the same entity object that was
        // passed in.
        return Observable.<TaskHistoryEntity>create(subscriber -> {
            getDaoSession().getTaskHistoryEntityDao().insertOrReplace(historyItem);

            subscriber.onNext(historyItem);
            subscriber.onCompleted();
        });
    }

    private Observable<TaskHistoryEntity> addTaskHistoryToServer(TaskHistoryEntity historyItem) {
        Log.called();

        // This observable never errors. Every outcome is recorded on the entity and left for
        // syncToServer to check.
        return getSession().getMobileEmployeesApi().updateTask(getSession().getSessionId(), historyItem.getTaskId(),
                historyItem.getNewStatus(), historyItem.getTimestamp(),
                historyItem.getLongitude(), historyItem.getLatitude(),
                historyItem.getRadius(), historyItem.getComment())
                .map(createEntity -> {
                    // A response with a zero or negative update id counts as a failure. For
                    // example, a fail count of 1 becomes 2, with a fixed error message.
                    if (createEntity.taskUpdateId > 0) {
                        historyItem.setTaskUpdateId(createEntity.taskUpdateId);
                        historyItem.setSyncFailCount(0);
                        historyItem.setSyncFailError("");
                        historyItem.setSyncTimestamp(new Date());
                    } else {
                        historyItem.setSyncFailCount(historyItem.getSyncFailCount() + 1);
                        historyItem.setSyncFailError("Error server returned taskUpdateId = 0");
                    }

                    return historyItem;
                })
                .onErrorReturn(error -> {
                    // Any thrown error also raises the fail count and stores the exception's
                    // message.
                    historyItem.setSyncFailCount(historyItem.getSyncFailCount() + 1);
                    historyItem.setSyncFailError(error.getMessage());

                    if (error instanceof MethodCallException) {
                        MethodCallException methodCallException = (MethodCallException) error;
                        int errorCode = methodCallException.getCode();
                        // these server errors mean the task can no longer take this update
                        if (errorCode == ApiErrors.TASK_NOT_FOUND || errorCode == ApiErrors.TASK_DOESNT_BELONG_TO_SUBSCRIBER
                                || errorCode == ApiErrors.TASK_UPDATE_FAILED) {
                            // Marking the row deleted and resetting the count to 0 lets
                            // syncToServer pass it without throwing. The row's flag is then
                            // cleared, and it drops out of cache reads.
                            historyItem.setIsDeleted(true);
                            historyItem.setSyncFailCount(0);
                            historyItem.setSyncFailError(methodCallException.getMessage() + " " + errorCode);
                        }
                    }

                    return historyItem;
                });
    }

    private TaskHistoryEntity updateOrInsert(TaskHistoryEntityDao dao, TaskHistory historyItem, long taskId) {
        QueryBuilder<TaskHistoryEntity> query = dao.queryBuilder();
        query.where(TaskHistoryEntityDao.Properties.TaskUpdateId.eq(historyItem.taskUpdateId));

        // The lock on the class makes the lookup and the write one step, so two server reads
        // running at the same time cannot both insert the same update id.
        synchronized (TaskHistoryService.class) {
            TaskHistoryEntity taskHistory = query.build().unique();

            // No match means a new row is built for the task, and a match means the existing row
            // is updated and keeps its local id.
            if (taskHistory == null) {
                taskHistory = TaskHistoryEntity.create(taskId, historyItem);
                dao.insert(taskHistory);
            } else {
                taskHistory = TaskHistoryEntity.update(taskHistory, historyItem);
                dao.update(taskHistory);
            }

            return taskHistory;
        }
    }
}
