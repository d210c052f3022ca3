/*
 * Returns incoming messages that are still flagged unread, oldest first, as a greenDAO rx list
 * query. These are the same two flags MessagesAdapterItemViewModel checks before marking a message
 * read.
 */
package ru.dorneza.android.apps.mobileemployees.feature.messages.usecases;

import java.util.List;

import ru.dorneza.android.apps.mobileemployees.common.usecase.AbstractUseCase;
import ru.dorneza.android.apps.mobileemployees.common.usecase.ParamsWithSession;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntity;
import ru.dorneza.android.apps.mobileemployees.model.dao.MessageEntityDao;

import rx.Observable;
import rx.Scheduler;

public class GetUnreadList extends AbstractUseCase<List<MessageEntity>, ParamsWithSession> {

    public GetUnreadList(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
    }

    @Override
    public Observable<List<MessageEntity>> buildObservable(ParamsWithSession params) {
        // Both conditions must hold, and no limit is applied, so every matching row is returned.
        return params.session
                .getDaoSession()
                .getMessageEntityDao()
                .queryBuilder()
                .where(MessageEntityDao.Properties.IsUnread.eq(true))
                .where(MessageEntityDao.Properties.IsOut.eq(false))
                .orderAsc(MessageEntityDao.Properties.Timestamp)
                .rx()
                .list();
    }
}
