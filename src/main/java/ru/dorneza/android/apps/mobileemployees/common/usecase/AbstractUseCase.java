/*
 * Base for use cases that turn parameters into an RxJava 1 Observable through buildObservable and
 * then run it. execute subscribes on one scheduler, delivers results on another, and wires
 * optional subscribe and unsubscribe hooks. The returned Subscription is the caller's handle for
 * cancelling the work.
 */
package ru.dorneza.android.apps.mobileemployees.common.usecase;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;

public abstract class AbstractUseCase<T, Params> {

    private final Scheduler subscribeOnScheduler;
    private final Scheduler observeOnScheduler;

    protected AbstractUseCase(Scheduler subscribeOnScheduler, Scheduler observeOnScheduler) {
        this.subscribeOnScheduler = subscribeOnScheduler;
        this.observeOnScheduler = observeOnScheduler;
    }

    public abstract Observable<T> buildObservable(Params params);

    public Subscription execute(Params params, Action1<T> onNext, Action1<Throwable> onError) {
        // The short form passes no-op hooks from Actions.empty().
        return execute(params, Actions.empty(), Actions.empty(), onNext, onError);
    }

    public Subscription execute(Params params, Action0 onSubscribe, Action0 onUnsubscribe,
            Action1<T> onNext, Action1<Throwable> onError) {
        return buildObservable(params)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .doOnSubscribe(onSubscribe)
            .doOnUnsubscribe(onUnsubscribe)
            .subscribe(onNext, onError);
    }

}
