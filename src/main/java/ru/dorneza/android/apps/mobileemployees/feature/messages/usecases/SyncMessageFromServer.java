/*
 * Fetches one message by id from the server API and stores it locally. It updates the row with the
 * same external id or inserts a new row flagged new and unread. The lookup and write hold a lock
 * on MessageEntityDao.class, the same lock SyncMessagesFromServer uses.
 */
package ru.dorneza.android.apps.mobileemployees.feature.messages.usecases;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import ru.dorneza.android.apps.mobileemployees.common.usecase.AbstractUseCase;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.results.MessageInfoResult;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntityDao;

import rx.Observable;
import rx.Scheduler;

public class SyncMessageFromServer extends AbstractUseCase<MessageEntity, SyncMessageFromServer.Params> {

    public static final class Params {
        public final Session session;
        public final String unimessageId;

        public Params(Session session, String unimessageId) {
            this.session = session;
            this.unimessageId = unimessageId;
        }
    }

    public SyncMessageFromServer(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
    }

    @Override
    public Observable<MessageEntity> buildObservable(Params params) {
        // The session id is read when the observable is built, before subscription.
        String sessionId = params.session.getSessionId();

        return params.session.getMobileEmployeesApi().getMessage(sessionId, params.unimessageId)
                .map(messageInfo -> updateOrInsert(params.session.getDaoSession().getMessageEntityDao(), messageInfo));
    }

    private MessageEntity updateOrInsert(MessageEntityDao dao, MessageInfoResult messageInfo) {
        // Without the lock, two syncs could both find no row and both insert, after which unique()
        // would throw for more than one match.
        synchronized (MessageEntityDao.class) {
            QueryBuilder<MessageEntity> builder = dao.queryBuilder();
            builder.where(MessageEntityDao.Properties.ExternalId.eq(messageInfo.externalId));

            Query<MessageEntity> query = builder.build();

            MessageEntity entity = query.unique();

            if (entity == null) {
                entity = MessageEntity.create(messageInfo);
                // Rows new from the server are flagged new and unread, so they appear in
                // GetUnreadList and get marked read once bound.
                entity.setIsNew(true);
                entity.setIsUnread(true);
                dao.insert(entity);
            } else {
                // An existing row's new and unread flags are not set by this code.
                entity = MessageEntity.update(entity, messageInfo);
                dao.update(entity);
            }

            return entity;
        }
    }
}
