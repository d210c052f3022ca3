/*
 * Stores attachment containers in a local greenDAO table and uploads their pending attachments to
 * the server for messages, task history entries and forms. commitContainer replaces a container's
 * rows with the container's committed files, and getAttachments and getContainer read them back
 * ordered by index. Each syncToServer chain loads rows still flagged for sync, uploads each
 * through the matching addAttachmentToServer overload and saves the result with
 * addAttachmentToCache. A nonzero failure count then ends the stream with an error; otherwise the
 * sync flag is cleared and the row is saved again. Upload errors become fields on the entity
 * rather than stream errors, so which server codes count as done decides whether an attachment is
 * retried.
 */
package ru.dorneza.android.apps.mobileemployees.feature.attachments.usecases;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.AttachmentsContainer;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.common.AttachmentFile;
import ru.dorneza.android.apps.mobileemployees.feature.messages.service.MessagesService;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.MethodCallException;
import ru.dorneza.android.apps.mobileemployees.model.dao.AttachmentEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.AttachmentEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.dao.FormDescriptionEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.TaskHistoryEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.utils.Metadata;
import ru.dorneza.android.apps.mobileemployees.model.api.ApiErrors;

import rx.Observable;

/**
 * Gets its greenDAO session and upload APIs from the Session passed to BaseService.
 */
public class AttachmentsService extends BaseService {

    public AttachmentsService(Session session) {
        super(session);
    }

    /**
     * The new container is bound to this service's session; nothing is stored until
     * commitContainer runs.
     */
    public AttachmentsContainer newContainer(Context applicationContext) {
        return new AttachmentsContainer(applicationContext, getSession());
    }

    /**
     * Runs on subscribe inside fromCallable and emits the container id, or null when nothing
     * usable was committed; a database failure reaches the subscriber as onError.
     */
    public Observable<String> commitContainer(final AttachmentsContainer container) {
        return Observable.fromCallable(() -> {

            AttachmentEntityDao mainDao = getDaoSession().getAttachmentEntityDao();

            // 1. remove all old attachments from cache
            mainDao.queryBuilder()
                    .where(AttachmentEntityDao.Properties.AttachmentContainerId.eq(container.getContainerId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();

            // 2. fill cache by new commited items
            List<AttachmentFile> commitedItems = container.commit();
            // The old rows are already deleted at this point, so an empty commit leaves the
            // container with no stored rows and emits null.
            if (commitedItems.size() == 0) {
                return null;
            }

            // index advances only for non-null items, so stored indices stay contiguous: for [a,
            // null, b] the rows get indices 0 and 1 and lastAttachmentsCount ends at 1.
            int index = 0;
            int lastAttachmentsCount = 0;
            for (AttachmentFile item : commitedItems) {
                if (item != null) {
                    AttachmentEntity attachment = AttachmentEntity.create(container.getContainerId(), index, item);
                    mainDao.insert(attachment);
                    // The item is marked committed only after its row was inserted; if insert
                    // throws, later items are neither stored nor committed.
                    item.commit();
                    index++;
                } else {
                    lastAttachmentsCount++;
                }
            }

            // For [null, null] the count 2 equals the size 2, so null is emitted even though the
            // old rows were removed.
            if (lastAttachmentsCount == commitedItems.size()) {
                Log.e("all attachments were last");
                return null;
            }

            if (lastAttachmentsCount > 0) {
                Log.w("attachments were last:" + lastAttachmentsCount);
            }

            return container.getContainerId();
        });
    }

    /**
     * Reads rows in every sync state, ordered by index, and wraps them in a container keyed by the
     * same id.
     */
    public Observable<AttachmentsContainer> getContainer(Context applicationContext, final String containerId) {

        return getAttachments(containerId, false)
                .map(attachments -> {

                    AttachmentsContainer container = new AttachmentsContainer(applicationContext, getSession(), containerId, attachments);
                    return container;
                });
    }

    /**
     * The query is built at call time, but rx().list() runs it only when the result is subscribed.
     */
    public Observable<List<AttachmentEntity>> getAttachments(final String containerId, final boolean forSyncFlag) {
        AttachmentEntityDao mainDao = getDaoSession().getAttachmentEntityDao();

        QueryBuilder<AttachmentEntity> builder = mainDao.queryBuilder()
                .where(AttachmentEntityDao.Properties.AttachmentContainerId.eq(containerId))
                .orderAsc(AttachmentEntityDao.Properties.Index);

        // The second where clause is ANDed with the container filter, so only rows still waiting
        // for upload are returned.
        if (forSyncFlag) {
            builder.where(AttachmentEntityDao.Properties.SyncFlag.eq(true));
        }

        return builder.rx().list();
    }

    // -----------------------------------------------------------------
    //                             SYNC

    public Observable<AttachmentEntity> syncToServer(MessageEntity message) {

        // Created per call with the same session this service uses.
        MessagesService messagesService = new MessagesService(getSession());

        return messagesService.checkMessageHandlingState(message.getMoSmsId())
        .doOnNext(res -> {
            // A false handling state throws inside doOnNext, which the stream turns into onError,
            // so no attachment is read or uploaded for this message.
            if (!res) {
                throw new RuntimeException("Failed to checkMessageHandlingState");
            }
        })
        .flatMap(res -> getAttachments(message.getAttachmentContainerId(), true))
        .flatMap(Observable::from)
        .flatMap(attachment -> {
            // Each upload's outcome is stored first, so the failure count and error text persist
            // even when the next step ends the stream.
            return addAttachmentToServer(message, attachment)
                    .flatMap(this::addAttachmentToCache)
                    ;
        })
        .doOnNext(a -> {
            // The first attachment with a nonzero failure count ends the whole stream with its
            // error text; attachments already past this step keep their cleared sync flag.
            if (a.getSyncFailCount() != 0) {
                throw new RuntimeException(a.getSyncFailError());
            }
        })
        .flatMap(a -> {
            // Clearing the flag and saving again drops the row from the next getAttachments(…,
            // true) query, so it is not uploaded twice.
            a.setSyncFlag(false);
            return addAttachmentToCache(a);
        });
    }

    /**
     * Same chain as the message variant, without the handling-state check before the upload.
     */
    public Observable<AttachmentEntity> syncToServer(TaskHistoryEntity task) {

        return getAttachments(task.getAttachmentContainerId(), true)
        .flatMap(Observable::from)
        .flatMap(attachment -> {
            return addAttachmentToServer(task, attachment)
                    .flatMap(this::addAttachmentToCache)
                    ;
        })
        .doOnNext(a -> {
            if (a.getSyncFailCount() != 0) {
                throw new RuntimeException(a.getSyncFailError());
            }
        })
        .flatMap(a -> {
            a.setSyncFlag(false);
            return addAttachmentToCache(a);
        });
    }

    /**
     * Same chain as the task variant, with a log line for each successful file.
     */
    public Observable<AttachmentEntity> syncToServer(FormDescriptionEntity form) {

        return getAttachments(form.getAttachmentContainerId(), true)
                .flatMap(Observable::from)
                .flatMap(attachment -> {
                    return addAttachmentToServer(form, attachment)
                            .flatMap(this::addAttachmentToCache)
                            ;
                })
                .doOnNext(a -> {
                    if (a.getSyncFailCount() != 0) {
                        throw new RuntimeException(a.getSyncFailError());
                    }
                })
                .flatMap(a -> {
                    Log.w("success for file_name:" + a.getFilename() + ", urn:" + a.getUrn());
                    a.setSyncFlag(false);
                    return addAttachmentToCache(a);
                })
                ;
    }

    /**
     * insertOrReplace updates an existing row with the same key, which is why this one method
     * serves for both saves in the sync chains; the same mutated instance is emitted.
     */
    private Observable<AttachmentEntity> addAttachmentToCache(final AttachmentEntity attachment) {

        return Observable.fromCallable(() -> {

                    AttachmentEntityDao mainDao = getDaoSession().getAttachmentEntityDao();

                    // 2. fill cache by this item
                    mainDao.insertOrReplace(attachment);

                    return attachment;
                });
    }

    private Observable<AttachmentEntity> addAttachmentToServer(MessageEntity message, AttachmentEntity attachment)
    {
        // The timestamp is set when the upload Observable is built, not when it is subscribed.
        attachment.setSyncTimestamp(new Date());

        // Missing metadata keys yield "", and the null checks in the call below keep null out of
        // the request.
        Metadata metadata = new Metadata(attachment.getMetadata());

        String date = metadata.getString("KEY_METADATA_ATTACHMENT_DATE", "");
        String lat = metadata.getString("KEY_METADATA_ATTACHMENT_LAT", "");
        String lon = metadata.getString("KEY_METADATA_ATTACHMENT_LON", "");
        String radius = metadata.getString("KEY_METADATA_ATTACHMENT_RADIUS", "");
        // A null source type is sent as "0".
        String attachmentSourceType = attachment.getAttachmentSourceType() == null?
                "0" : attachment.getAttachmentSourceType().toString()
        ;

        // Image attachments go through the photo upload API, others through the any-file API; both
        // take the same message-upload arguments.
        return (attachment.isForImage() ? getSession().getPhotoUploadApi() : getSession().getAnyFileUploadApi())
        .uploadFileForMessage(getSession().getSessionId(), message.getMoSmsId(), attachment.getFilename(),
                attachment.getFiletype(),
                attachment.getSyncUuid(), new File(attachment.getAttachmentItem()),
                date == null ? "" : date,
                lat == null ? "" : lat,
                lon == null ? "" : lon,
                radius == null ? "" : radius,
                attachmentSourceType == null ? "" : attachmentSourceType
        )
        .map(res -> {
            // The server's photoURN is stored as the urn for every file type, not only images.
            attachment.setUrn(res.photoURN);
            attachment.setSyncFailError("");
            attachment.setSyncFailCount(0);
            return attachment;
        }).onErrorReturn(thr -> {
            if (thr instanceof MethodCallException) {
                MethodCallException exception = (MethodCallException)thr;
                if (exception.getCode() == ApiErrors.CHECKIN_PHOTO_EXISTS) {
                    // this server code is treated as a successful upload
                    attachment.setSyncFailCount(0);
                    attachment.setSyncFailError("");
                    return attachment;
                } else if (exception.getCode() == ApiErrors.SYNTAX_ERROR) {
                    attachment.setSyncFailCount(0);
                    attachment.setSyncFailError(thr.getMessage());
                    return attachment;
                }
            }
            // Any other error increments the count, for example 0 to 1, which makes syncToServer
            // fail with this message; the row stays flagged for a later attempt.
            attachment.setSyncFailCount(attachment.getSyncFailCount() + 1);
            attachment.setSyncFailError(thr.getMessage());
            return attachment;
        });
    }

    private Observable<AttachmentEntity> addAttachmentToServer(TaskHistoryEntity task, AttachmentEntity attachment)
    {
        attachment.setSyncTimestamp(new Date());

        Metadata metadata = new Metadata(attachment.getMetadata());

        String date = metadata.getString("KEY_METADATA_ATTACHMENT_DATE", "");
        String lat = metadata.getString("KEY_METADATA_ATTACHMENT_LAT", "");
        String lon = metadata.getString("KEY_METADATA_ATTACHMENT_LON", "");
        String radius = metadata.getString("KEY_METADATA_ATTACHMENT_RADIUS", "");
        String attachmentSourceType = attachment.getAttachmentSourceType() == null?
                "0" : attachment.getAttachmentSourceType().toString()
        ;

        // Task uploads also send the task id, task update id and the attachment's index within its
        // container.
        return (attachment.isForImage() ? getSession().getPhotoUploadApi() : getSession().getAnyFileUploadApi())
                .uploadFileForTaskComment(getSession().getSessionId(), task.getTaskId(), task.getTaskUpdateId(),
                        attachment.getIndex(),
                        attachment.getFilename(),
                        attachment.getFiletype(),
                        attachment.getSyncUuid(), new File(attachment.getAttachmentItem()),
                        date == null ? "" : date,
                        lat == null ? "" : lat,
                        lon == null ? "" : lon,
                        radius == null ? "" : radius,
                        attachmentSourceType == null ? "" : attachmentSourceType
                )
                .map(res -> {
                    attachment.setUrn(res.photoURN);
                    attachment.setSyncFailError("");
                    attachment.setSyncFailCount(0);
                    return attachment;
                }).onErrorReturn(thr -> {
                    if (thr instanceof MethodCallException) {
                        MethodCallException exception = (MethodCallException)thr;
                        // For these three codes the urn is left unchanged and the row is marked
                        // synced.
                        if (exception.getCode() == ApiErrors.TASK_DOESNT_BELONG_TO_SUBSCRIBER || exception.getCode() == ApiErrors.TASK_HISTORY_PHOTO_EXISTS || exception.getCode() == ApiErrors.TASK_NOT_FOUND) {
                            // these server codes are treated as a successful upload
                            attachment.setSyncFailCount(0);
                            attachment.setSyncFailError("");
                            return attachment;
                        } else if (exception.getCode() == ApiErrors.SYNTAX_ERROR) {
                            attachment.setSyncFailCount(0);
                            attachment.setSyncFailError(thr.getMessage());
                            return attachment;
                        }
                    }
                    // A message about a missing local file also resets the count while keeping the
                    // text, so that attachment is marked synced and skipped on later runs.
                    String message = thr.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        if (message.contains("No such file or directory")) {
                            Log.e(message);
                            attachment.setSyncFailCount(0);
                            attachment.setSyncFailError(message);
                            return attachment;
                        }
                    }
                    attachment.setSyncFailCount(attachment.getSyncFailCount() + 1);
                    attachment.setSyncFailError(thr.getMessage());
                    return attachment;
                });
    }

    private Observable<AttachmentEntity> addAttachmentToServer(FormDescriptionEntity form, AttachmentEntity attachment)
    {
        // Unlike the other overloads, the timestamp comes from DateTimeManager rather than new
        // Date().
        attachment.setSyncTimestamp(DateTimeManager.currentDate());

        // The entity is wrapped in an AttachmentFile to read its metadata and source type through
        // that class.
        AttachmentFile file = new AttachmentFile();
        file.setFile(attachment);

        String date = file.getMetadata().getString("KEY_METADATA_ATTACHMENT_DATE", "");
        String lat = file.getMetadata().getString("KEY_METADATA_ATTACHMENT_LAT", "");
        String lon = file.getMetadata().getString("KEY_METADATA_ATTACHMENT_LON", "");
        String radius = file.getMetadata().getString("KEY_METADATA_ATTACHMENT_RADIUS", "");
        String attachmentSourceType = String.valueOf(file.getAttachmentSourceType());
        // A missing template item id defaults to -1, which the error handler below treats as a bad
        // request.
        long templateItemId = file.getMetadata().getLong("METADATA_TEMPLATE_ITEM_ID", -1);

        File phisicalFile = new File(attachment.getAttachmentItem());

        // Form attachments use one upload API whether or not the file is an image.
        return getSession().getFormAttachUploadApi()
                .uploadFileForForm(getSession().getSessionId(), form.getFormDescriptionId(), templateItemId,
                        attachment.getFilename(),
                        attachment.getFiletype(),
                        attachment.getSyncUuid(),
                        phisicalFile,
                        date == null ? "" : date,
                        lat == null ? "" : lat,
                        lon == null ? "" : lon,
                        radius == null ? "" : radius,
                        attachmentSourceType == null ? "" : attachmentSourceType
                )
                .map(res -> {
                    attachment.setUrn(res.photoURN);
                    attachment.setSyncFailError("");
                    attachment.setSyncFailCount(0);
                    return attachment;
                })
                .onErrorReturn(thr -> {
                    if (thr instanceof MethodCallException) {
                        MethodCallException exception = (MethodCallException) thr;
                        int code = exception.getCode();
                        Log.w("code:" + exception.getCode() + ", code_name:" + exception.getCodeName());
                        // With templateItemId at or below zero, any MethodCallException is settled
                        // as done with its message kept, whatever its code; for example id -1 with
                        // any code gives count 0 and no retry.
                        if (templateItemId <= 0) {
                            Log.w("bad request for file_name:" + attachment.getFilename() + ", templateItemId:" + templateItemId);
                        }
                        if (code == ApiErrors.SYNTAX_ERROR || templateItemId <= 0) {
                            attachment.setSyncFailCount(0);
                            attachment.setSyncFailError(thr.getMessage());
                            return attachment;
                        }
                    }
                    // Errors that are not MethodCallException, and those with a valid template id
                    // and a code other than SYNTAX_ERROR, increment the count so syncToServer
                    // fails and the row is retried later.
                    attachment.setSyncFailCount(attachment.getSyncFailCount() + 1);
                    attachment.setSyncFailError(thr.getMessage());
                    return attachment;
                })
                ;
    }

}
