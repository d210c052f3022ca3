/*
 * Asks the server for messages in a date range, capped at MAX_OLD_MESSAGES_COUNT, and merges each
 * into the local store, returning the stored entities in the order the server sent them. Each
 * server message is matched to a local row by external id, then by moSmsId, then by comparing its
 * moSmsGuid with SyncUuid. That last match lets a message created by SendMessage be updated rather
 * than duplicated. GetMessagesList extends this class to read the merged result back from the
 * cache.
 */
package ru.dorneza.android.apps.mobileemployees.feature.messages.usecases;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import ru.dorneza.android.apps.mobileemployees.common.usecase.AbstractUseCase;
import ru.dorneza.android.apps.mobileemployees.common.usecase.ParamsWithSession;
import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;
import ru.dorneza.android.apps.mobileemployees.model.api.objects.Message;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntityDao;

import rx.Observable;
import rx.Scheduler;

public class SyncMessagesFromServer extends AbstractUseCase<List<MessageEntity>, SyncMessagesFromServer.Params> {

    public static final class Params extends ParamsWithSession {
        public final Date startDate;
        public final Date endDate;

        public Params(Session session, Date startDate, Date endDate) {
            super(session);
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }

    /**
     * Sent to the server as the count and also used by GetMessagesList as the cache limit, so both
     * sides cap at 20.
     */
    protected static final int MAX_OLD_MESSAGES_COUNT = 20;

    public SyncMessagesFromServer(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
    }

    @Override
    public Observable<List<MessageEntity>> buildObservable(Params parameters) {
        String sessionId = parameters.session.getSessionId();

        return parameters.session.getMobileEmployeesApi()
                .getMessages(sessionId, parameters.startDate, parameters.endDate, MAX_OLD_MESSAGES_COUNT)
                .map(messageListResult -> {

                    List<MessageEntity> messageEntityList = new ArrayList<>();

                    // A response without a message list gives an empty list, not an error.
                    if (messageListResult.messages != null) {
                        MessageEntityDao dao = parameters.session.getDaoSession().getMessageEntityDao();
                        for (Message message : messageListResult.messages) {
                            messageEntityList.add(updateOrInsert(dao, message));
                        }
                    }

                    return messageEntityList;
                });
    }

    private MessageEntity updateOrInsert(MessageEntityDao dao, Message message) {
        // Shares the lock with SyncMessageFromServer and covers the whole lookup-then-write, so
        // concurrent merges cannot both insert the same message.
        synchronized (MessageEntityDao.class) {
            QueryBuilder<MessageEntity> builder;

            MessageEntity entity;

            builder = dao.queryBuilder();
            builder.where(MessageEntityDao.Properties.ExternalId.eq(message.externalId));
            entity = builder.build().unique();

            // SendMessage stores 0 as moSmsId, so only positive ids are looked up. A server
            // message with moSmsId 0 skips this step.
            if (entity == null && message.moSmsId > 0) {
                builder = dao.queryBuilder();
                builder.where(MessageEntityDao.Properties.MoSmsId.eq(message.moSmsId));
                entity = builder.build().unique();
            }

            // Matches the SyncUuid that SendMessage or MarkMessageAsRead set locally.
            if (entity == null && message.moSmsGuid != null) {
                builder = dao.queryBuilder();
                builder.where(MessageEntityDao.Properties.SyncUuid.eq(message.moSmsGuid));
                entity = builder.build().unique();
            }

            // Unlike SyncMessageFromServer, this path does not set the new or unread flags on
            // inserted rows.
            if (entity == null) {
                entity = MessageEntity.create(message);
                dao.insert(entity);
            } else {
                entity = MessageEntity.update(entity, message);
                dao.update(entity);
            }

            return entity;
        }
    }
}
