/*
 * Variant of the use-case base that keeps at most one running subscription per instance. Each
 * execute, through either overload, first unsubscribes the previous stream if it is still active,
 * then stores and returns the new one. Starting a new request therefore cancels the old one and
 * stops an earlier call's results from reaching its callbacks.
 */
package ru.dorneza.android.apps.mobileemployees.common.usecase;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.Subscriptions;

public abstract class AbstractUseCaseSingleSubscription<T, Params> extends
        AbstractUseCase<T, Params> {

    /**
     * Starts as Subscriptions.empty(), so the field is never null before the first execute.
     */
    private Subscription subscription = Subscriptions.empty();

    protected AbstractUseCaseSingleSubscription(Scheduler subscribeOnScheduler,
            Scheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
    }

    @Override
    public Subscription execute(Params params, Action1<T> onNext, Action1<Throwable> onError) {
        return execute(params, Actions.empty(), Actions.empty(), onNext, onError);
    }

    @Override
    public Subscription execute(Params params, Action0 onSubscribe, Action0 onUnsubscribe,
            Action1<T> onNext, Action1<Throwable> onError) {
        return getSubscription(params, onSubscribe, onUnsubscribe, onNext, onError);
    }

    private Subscription getSubscription(Params params, Action0 onSubscribe, Action0 onUnsubscribe,
            Action1<T> onNext, Action1<Throwable> onError) {
        // Cancelling first lets the old stream's onUnsubscribe hook run before the new stream's
        // onSubscribe.
        unsubscribe();
        subscription = super.execute(params, onSubscribe, onUnsubscribe, onNext, onError);
        return subscription;
    }

    private void unsubscribe() {
        if (subscribed()) {
            subscription.unsubscribe();
        }
    }

    private boolean subscribed() {
        return !subscription.isUnsubscribed();
    }

    @Override
    public abstract Observable<T> buildObservable(Params params);
}
