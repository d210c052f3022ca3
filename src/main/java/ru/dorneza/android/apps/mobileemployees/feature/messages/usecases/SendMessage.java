/*
 * Creates an outgoing message locally from the typed text, the subscriber name and the current
 * position. It stores the message with insertOrReplace and flags it for sync. Its SyncUuid is what
 * SyncMessagesFromServer later matches against the server's moSmsGuid, so this local row is
 * updated instead of a duplicate being inserted.
 */
package ru.dorneza.android.apps.mobileemployees.feature.messages.usecases;

import java.util.Date;
import java.util.UUID;

import ru.dorneza.android.apps.mobileemployees.common.usecase.AbstractUseCase;
import ru.dorneza.android.apps.mobileemployees.common.usecase.ParamsWithSession;
import ru.dorneza.android.apps.mobileemployees.feature.locations.Position;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntity;

import rx.Observable;
import rx.Scheduler;

public class SendMessage extends AbstractUseCase<MessageEntity, SendMessage.Params> {

    public static final class Params extends ParamsWithSession {
        public final String text;
        public final Date timestamp;
        public final Position position;
        public final String addInfo;

        public Params(Session session, String text, Date timestamp, Position position, String addInfo) {
            super(session);
            this.text = text;
            this.timestamp = timestamp;
            this.position = position;
            this.addInfo = addInfo;
        }
    }

    public SendMessage(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
    }

    @Override
    public Observable<MessageEntity> buildObservable(SendMessage.Params params) {
        return Observable.fromCallable(() -> {
            MessageEntity message = prepareMessageEntity(params);
            // Work runs on subscription inside fromCallable, and the stored entity is emitted.
            params.session.getDaoSession().getMessageEntityDao().insertOrReplace(message);
            return message;
        });
    }

    protected MessageEntity prepareMessageEntity(SendMessage.Params params) {

        // Without a location fix, the message time is used as the fix date.
        Date fixLocationDate = (params.position.hasLocation) ? params.position.fixedLocationDate : params.timestamp;

        MessageEntity entity = new MessageEntity(null);
        // Zero ids mean the server doesn't know the message yet. SyncMessagesFromServer tries
        // moSmsId only when it is above zero and otherwise falls back to the SyncUuid set below.
        entity.setExternalId(0L);
        entity.setMoSmsId(0L);
        // Marking it outgoing gives MESSAGE_TYPE_OUT and keeps it out of the read-marking path.
        entity.setIsOut(true);
        entity.setTimestamp(params.timestamp);
        entity.setSender(params.session.getSubscriberName());
        entity.setText(params.text);
        entity.setFixDate(fixLocationDate);
        entity.setLatitude(params.position.latitude);
        entity.setLongitude(params.position.longitude);
        entity.setRadius((int) params.position.accuracy);
        entity.setAddInfo(params.addInfo);
        // Not new or unread, so GetUnreadList never returns it.
        entity.setIsNew(false);
        entity.setIsUnread(false);
        // Sync flag on and a fail count of 0 make MessageViewModel show progress and hide the
        // error indicator.
        entity.setSyncFlag(true);
        entity.setSyncUuid(UUID.randomUUID().toString());
        entity.setSyncFailCount(0);
        entity.setSyncFailError("");

        return entity;
    }
}
