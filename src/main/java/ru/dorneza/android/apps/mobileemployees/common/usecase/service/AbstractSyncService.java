/*
 * Contract for session-bound services built around a sync and stop pair. sync runs on the given
 * scheduler and reports Integer values and errors through callbacks; both methods return a
 * Subscription.
 */
package ru.dorneza.android.apps.mobileemployees.common.usecase.service;

import ru.dorneza.android.apps.mobileemployees.feature.session.usecases.Session;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public abstract class AbstractSyncService extends BaseService {

    public AbstractSyncService(Session session) {
        super(session);
    }

    public abstract Subscription sync(Scheduler asyncScheduler,
            Action1<? super Integer> onNextAction, Action1<Throwable> onErrorAction);

    public abstract Subscription stop();
}
