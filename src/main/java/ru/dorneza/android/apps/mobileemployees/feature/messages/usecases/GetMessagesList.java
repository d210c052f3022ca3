/*
 * Loads up to MAX_OLD_MESSAGES_COUNT stored messages dated at or before the end date, newest
 * first. It prefers the local cache and syncs with the server only when the cache has nothing. The
 * server path always ends by reading the cache again, so both paths give the same filter, order
 * and limit.
 */
package ru.dorneza.android.apps.mobileemployees.feature.messages.usecases;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntityDao;

import rx.Observable;
import rx.Scheduler;

public class GetMessagesList extends SyncMessagesFromServer {

    public GetMessagesList(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
    }

    @Override
    public Observable<List<MessageEntity>> buildObservable(Params parameters) {
        // Nothing is queried until subscription, because getMessagesFromCache wraps the query in
        // Observable.create.
        Observable<List<MessageEntity>> currentList = getMessagesFromCache(parameters);

        Observable<List<MessageEntity>> updatedList = super
                .buildObservable(parameters)
                .flatMap(entityList -> getMessagesFromCache(parameters))
                .onErrorResumeNext(throwable -> {
                    // A failed sync still yields whatever the cache holds.
                    Log.e(throwable);
                    return getMessagesFromCache(parameters);
                });

        // concat subscribes to updatedList only if the cache emitted nothing, and first() keeps
        // one list. If both sources stay empty, first() signals NoSuchElementException.
        return Observable.concat(currentList, updatedList).first();
    }

    private Observable<List<MessageEntity>> getMessagesFromCache(Params params) {
        return Observable.create(subscriber -> {
            QueryBuilder<MessageEntity> builder = params.session
                    .getDaoSession()
                    .getMessageEntityDao()
                    .queryBuilder();

            // Only the end date limits this query.
            builder.where(MessageEntityDao.Properties.Timestamp.le(params.endDate));
            builder.orderDesc(MessageEntityDao.Properties.Timestamp);
            // Because of the descending order, the limit keeps the newest rows. For example, 35
            // stored messages at or before endDate give the 20 newest.
            builder.limit(MAX_OLD_MESSAGES_COUNT);

            List<MessageEntity> entityList = builder.list();

            // An empty result only completes without emitting, which is what lets concat move on
            // to the server sync.
            if (entityList != null && !entityList.isEmpty()) {
                subscriber.onNext(entityList);
            }

            subscriber.onCompleted();
        });
    }
}
