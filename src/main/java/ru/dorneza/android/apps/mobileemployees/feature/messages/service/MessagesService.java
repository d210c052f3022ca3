/*
 * Outgoing messages are written locally with the sync flag set and pushed to the server later.
 * syncOutgoingMessagesToServer takes flagged outgoing rows in timestamp order. For each it posts
 * the text, checks for attachments or a form, uploads attachments and queues the form once the
 * server has handled the message, and only then clears the flag. syncReadMessagesToServer sends
 * the read marks of incoming rows in one request. The steps share state only through the message
 * row: moSmsId, sync flag, fail count and fail error, saved between steps.
 */
package ru.dorneza.android.apps.mobileemployees.feature.messages.service;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import ru.dorneza.android.apps.mobileemployees.common.managers.DateTimeManager;
import ru.dorneza.android.apps.mobileemployees.common.usecase.service.BaseService;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.feature.attachments.usecases.AttachmentsService;
import ru.dorneza.android.apps.mobileemployees.feature.forms.service.FormsService;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.exceptions.rx.MethodCallException;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.MsgReadInfo;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntityDao;
import ru.dorneza.android.apps.mobileemployees.model.data.utils.DataUtils;

import rx.Observable;

/**
 * Outgoing messages (check-ins, texts, form messages) and read marks of incoming ones: stored
 * locally with the sync flag set, then sent to the server by the sync methods.
 */
public class MessagesService extends BaseService {

    /**
     * Posted on the event bus right after the insert, carrying the inserted entity.
     */
    public static class MessageCreatedEvent {
        public final MessageEntity message;

        private MessageCreatedEvent(MessageEntity message) {
            this.message = message;
        }
    }

    public MessagesService(Session session) {
        super(session);
    }

    /**
     * Stores a new outgoing message queued for sending, with the attachments container and the
     * form it carries (either may be null).
     */
    public Observable<MessageEntity> sendMessage(String text, Date timestamp, Position position, String addInfo,
                                                 String attachmentContainerId, Long formId) {
        return Observable.fromCallable(() -> {
            // The id is left null for the database to assign on insert.
            MessageEntity entity = new MessageEntity(null);
            // moSmsId stays 0 until a post is accepted; addMessageToServer then sets it from the
            // server's message id.
            entity.setExternalId(0L);
            entity.setMoSmsId(0L);
            entity.setIsOut(true);
            entity.setTimestamp(timestamp);
            entity.setSender(getSession().getSubscriberName());
            entity.setText(text);
            // Without a fix, Position's date is just the current time, so the message's own
            // timestamp is used instead.
            entity.setFixDate(position.hasLocation ? position.fixedLocationDate : timestamp);
            entity.setLatitude(position.latitude);
            entity.setLongitude(position.longitude);
            // Accuracy in metres is truncated to int, e.g. 12.7 becomes 12.
            entity.setRadius((int) position.accuracy);
            entity.setAddInfo(addInfo == null ? "" : addInfo);
            entity.setIsNew(false);
            entity.setIsUnread(false);
            entity.setAttachmentContainerId(attachmentContainerId);
            entity.setFormId(formId);
            entity.setSyncFlag(true);
            // Generated once and sent with every post attempt, so retries of the same message
            // repeat the same value.
            entity.setSyncUuid(UUID.randomUUID().toString());
            // An epoch sync timestamp marks a message not yet posted; an accepted post sets the
            // current time.
            entity.setSyncTimestamp(new Date(0));
            entity.setSyncFailCount(0);
            entity.setSyncFailError("");

            getDaoSession().getMessageEntityDao().insert(entity);
            // Posted after the insert, so subscribers can read the row back from the database.
            getEventBus().post(new MessageCreatedEvent(entity));
            return entity;
        });
    }

    /**
     * Posts each queued outgoing message (oldest first) once; its attachments are uploaded and its
     * form queued once the server has handled the message. A message the server has not handled
     * yet stays queued for the next sync; a failed post stops the sync and leaves it queued.
     *
     * @return the number of messages synced
     */
    public Observable<Integer> syncOutgoingMessagesToServer() {
        Log.called();

        // oneByOne emits each row separately, and each concatMap keeps them strictly one after
        // another in timestamp order.
        return getDaoSession().getMessageEntityDao().queryBuilder()
                .where(MessageEntityDao.Properties.IsOut.eq(true))
                .where(MessageEntityDao.Properties.SyncFlag.eq(true))
                .orderAsc(MessageEntityDao.Properties.Timestamp)
                .rx()
                .oneByOne()
                .concatMap(message -> {
                    // a message the server already holds is not posted again on a retry
                    if (!DataUtils.isIdEmpty(message.getMoSmsId())) {
                        return Observable.just(message);
                    }
                    // The post result, success or failure, is written to the row before the check
                    // below.
                    return addMessageToServer(message).flatMap(this::addMessageToCache);
                })
                .doOnNext(message -> {
                    // A failed post ends the whole sync with the stored error, leaving this and
                    // all later messages flagged. Its incremented fail count has already been
                    // saved by addMessageToCache.
                    if (message.getSyncFailCount() != 0) {
                        throw new RuntimeException(message.getSyncFailError());
                    }
                })
                .concatMap(message -> {
                    // A plain message needs no handling check and goes straight on to be
                    // unflagged.
                    if (TextUtils.isEmpty(message.getAttachmentContainerId()) && DataUtils.isIdEmpty(message.getFormId())) {
                        return Observable.just(message);
                    }
                    // When the server has not yet handled the message, filter lets nothing
                    // through, so it is neither unflagged nor counted and is retried next sync
                    // with its moSmsId already set.
                    return checkMessageHandlingState(message.getMoSmsId())
                            .filter(handled -> handled)
                            .concatMap(handled -> syncMessageContentToServer(message));
                })
                .concatMap(message -> {
                    // The flag is cleared only here, so every earlier exit keeps the message
                    // queued.
                    message.setSyncFlag(false);
                    return addMessageToCache(message);
                })
                .count();
    }

    private Observable<MessageEntity> syncMessageContentToServer(MessageEntity message) {
        // toList waits for every attachment upload to finish before the message is passed on.
        Observable<MessageEntity> attachments = TextUtils.isEmpty(message.getAttachmentContainerId()) ?
                Observable.just(message) :
                new AttachmentsService(getSession()).syncToServer(message).toList().map(list -> message);
        // The form is queued only after the attachments are done; a message without a form passes
        // straight through.
        return attachments.concatMap(synced -> DataUtils.isIdEmpty(message.getFormId()) ?
                Observable.just(message) :
                new FormsService(getSession()).setReadyToSyncToServer(message).map(form -> message));
    }

    /**
     * Sends the read marks of incoming messages read since the last sync in one request.
     *
     * @return the number of marks sent
     */
    public Observable<Integer> syncReadMessagesToServer() {
        Log.called();

        return getDaoSession().getMessageEntityDao().queryBuilder()
                .where(MessageEntityDao.Properties.IsOut.eq(false))
                .where(MessageEntityDao.Properties.SyncFlag.eq(true))
                .where(MessageEntityDao.Properties.ReadTimestamp.isNotNull())
                .rx()
                .list()
                .flatMap(messages -> {
                    // Nothing to send means no request and a count of 0.
                    if (messages.isEmpty()) {
                        return Observable.just(0);
                    }
                    // Every mark carries the server's id of the message and the local read time.
                    List<MsgReadInfo> readInfo = new ArrayList<>(messages.size());
                    for (MessageEntity message : messages) {
                        readInfo.add(new MsgReadInfo(message.getExternalId(), message.getReadTimestamp()));
                    }
                    return getSession().getMobileEmployeesApi()
                            .markMessagesAsRead(getSession().getSessionId(), readInfo)
                            .map(result -> {
                                // All marks get one shared sync time. Flags are cleared only after
                                // the request succeeds; an error leaves them set for the next
                                // sync.
                                final Date now = DateTimeManager.currentDate();
                                for (MessageEntity message : messages) {
                                    message.setSyncFlag(false);
                                    message.setSyncTimestamp(now);
                                }
                                getDaoSession().getMessageEntityDao().updateInTx(messages);
                                return messages.size();
                            });
                });
    }

    /**
     * @return true once the server has handled (accepted) the outgoing message, false while it has
     * not; a failed request is an error
     */
    public Observable<Boolean> checkMessageHandlingState(Long moSmsId) {
        // A null id is sent as 0.
        return getSession().getMobileEmployeesApi()
                .checkMessageHandlingState(getSession().getSessionId(), moSmsId == null ? 0 : moSmsId)
                .map(result -> true)
                .onErrorResumeNext(error -> error instanceof MethodCallException ?
                        Observable.just(false) :
                        Observable.error(error));
    }

    /**
     * Never emits an error: a failure is recorded in the message's fail fields.
     */
    private Observable<MessageEntity> addMessageToServer(MessageEntity message) {
        return getSession().getMobileEmployeesApi()
                .postMessage(getSession().getSessionId(), message.getText(), message.getSyncUuid(),
                        message.getTimestamp(), message.getLongitude(), message.getLatitude(),
                        message.getRadius(), message.getFixDate(), message.getAddInfo())
                .map(result -> {
                    // Only a positive id counts as accepted; 0 or a negative id is recorded as a
                    // failure with a fixed text.
                    if (result.messageId > 0) {
                        message.setMoSmsId(result.messageId);
                        message.setSyncFailCount(0);
                        message.setSyncFailError("");
                        message.setSyncTimestamp(DateTimeManager.currentDate());
                    } else {
                        message.setSyncFailCount(message.getSyncFailCount() + 1);
                        message.setSyncFailError("Error server returned MessageID = 0");
                    }
                    return message;
                })
                .onErrorReturn(error -> {
                    message.setSyncFailCount(message.getSyncFailCount() + 1);
                    // String.valueOf turns a missing error message into the text "null" instead of
                    // failing.
                    message.setSyncFailError(String.valueOf(error.getMessage()));
                    return message;
                });
    }

    private Observable<MessageEntity> addMessageToCache(MessageEntity message) {
        return Observable.fromCallable(() -> {
            // update writes the whole row by its id, so the message must already have been
            // inserted.
            getDaoSession().getMessageEntityDao().update(message);
            return message;
        });
    }
}
