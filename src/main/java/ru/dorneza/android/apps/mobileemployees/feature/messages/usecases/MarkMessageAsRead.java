/*
 * Records that a message was read and queues it for sync. It fills in the read time, location and
 * device info, clears the new and unread flags, sets the sync flag with a fresh UUID, and writes
 * the row back with the DAO session's update. All of this runs inside fromCallable, so it happens
 * on subscription, and the emitted entity is the same object the caller passed in.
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

public class MarkMessageAsRead extends AbstractUseCase<MessageEntity, MarkMessageAsRead.Params> {

    public static final class Params extends ParamsWithSession {
        public final MessageEntity entity;
        public final Date timestamp;
        public final Position position;
        public final String addInfo;

        public Params(Session session, MessageEntity messageEntity, Date timestamp, Position position, String addInfo) {
            super(session);
            this.entity = messageEntity;
            this.timestamp = timestamp;
            this.position = position;
            this.addInfo = addInfo;
        }
    }

    public MarkMessageAsRead(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
    }

    @Override
    public Observable<MessageEntity> buildObservable(MarkMessageAsRead.Params params) {
        return Observable.fromCallable(() -> {
            MessageEntity message = prepareMessageEntity(params);
            // update, not insert, so the entity must already be stored.
            params.session.getDaoSession().update(message);
            return message;
        });
    }

    protected MessageEntity prepareMessageEntity(MarkMessageAsRead.Params params) {
        // When the position has no location fix, the read time stands in as the location date.
        Date fixLocationDate = (params.position.hasLocation) ? params.position.fixedLocationDate : params.timestamp;

        // The caller's object is changed in place rather than copied, so the view model holding it
        // sees the read state.
        MessageEntity entity = params.entity;

        entity.setReadTimestamp(params.timestamp);
        entity.setReadLocationDate(fixLocationDate);
        entity.setReadLocationLatitude(params.position.latitude);
        entity.setReadLocationLongitude(params.position.longitude);
        // Accuracy is truncated to an int, so 12.7 becomes 12.
        entity.setReadLocationRadius((int) params.position.accuracy);
        entity.setAddInfo(params.addInfo);
        entity.setIsNew(false);
        entity.setIsUnread(false);
        // The sync flag makes MessageViewModel show progress. A new UUID is made on every call, so
        // marking the same message twice gives it different ids.
        entity.setSyncFlag(true);
        entity.setSyncUuid(UUID.randomUUID().toString());

        return entity;
    }
}
