/*
 * RxJava 1 helpers: two retryWhen-style functions that number incoming errors, wait a fixed delay
 * before each retry and stop retrying at the last numbered attempt; a single cached transformer
 * that subscribes on the IO scheduler and delivers on the Android main thread; and small helpers
 * for unwrapping callback failures and handling possibly-null subscriptions. The retry functions
 * receive the stream of source errors and return a notification stream, where each emission from a
 * timer asks for one resubscription.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.exceptions.OnCompletedFailedException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RxUtils {

    /// Retry transformers

    public static Func1<Observable<? extends Throwable>, Observable<?>> backoffExponential(
            final int maxRetryCount, final long delay, final TimeUnit timeUnit
    ) {
        // The returned function gets the stream of errors from the failing source; its output
        // decides when the source is resubscribed.
        return new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                // Zipping with range(1, maxRetryCount) numbers each error 1..maxRetryCount and
                // drops the error itself; with maxRetryCount 0 the range is empty, so no attempt
                // numbers are produced.
                return observable
                        .zipWith(Observable.range(1, maxRetryCount), new Func2<Throwable, Integer, Integer>() {

                            @Override
                            public Integer call(Throwable error, Integer attempt) {
                                return attempt;
                            }

                        })
                        .flatMap(new Func1<Integer, Observable<?>>() {
                            @Override
                            public Observable<?> call(Integer attempt) {
                                // With maxRetryCount 3, errors paired with attempts 1 and 2 each
                                // yield a timer of delay, so the source is resubscribed twice
                                // after waiting; attempt 3 takes the else branch and no timer is
                                // produced.
                                if (attempt < maxRetryCount) {
                                    return Observable.timer(delay, timeUnit);
                                } else {
                                    // Instead of a timer, later errors from the same error stream
                                    // are mapped to Observable.error carrying that throwable.
                                    return observable.flatMap(new Func1<Throwable, Observable<Integer>>() {
                                        @Override
                                        public Observable<Integer> call(Throwable throwable) {
                                            return Observable.error(throwable);
                                        }
                                    });
                                }
                            }

                        });
            }
        };
    }

    /**
     * Same retry scheme and body as backoffExponential: a constant delay before each of at most
     * maxRetryCount - 1 resubscriptions.
     */
    public static Func1<Observable<? extends Throwable>, Observable<?>> backoffLinear(
            final int maxRetryCount, final long delay, final TimeUnit timeUnit
    ) {
        return new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                return observable
                        .zipWith(Observable.range(1, maxRetryCount), new Func2<Throwable, Integer, Integer>() {

                            @Override
                            public Integer call(Throwable error, Integer attempt) {
                                return attempt;
                            }

                        })
                        .flatMap(new Func1<Integer, Observable<?>>() {
                            @Override
                            public Observable<?> call(Integer attempt) {
                                // With maxRetryCount 1 the first error is attempt 1, which is not
                                // below 1, so no delayed retry happens.
                                if (attempt < maxRetryCount) {
                                    return Observable.timer(delay, timeUnit);
                                } else {
                                    return observable.flatMap(new Func1<Throwable, Observable<Integer>>() {
                                        @Override
                                        public Observable<Integer> call(Throwable throwable) {
                                            return Observable.error(throwable);
                                        }
                                    });
                                }
                            }

                        });
            }
        };
    }

    /// Transformers

    private static Observable.Transformer ioToMainThreadSchedulerTransformer = createIOToMainThreadScheduler();

    /**
     * Built once into a raw-typed static field; it holds no per-element state, so the same
     * instance serves every element type.
     */
    private static <T> Observable.Transformer<T, T> createIOToMainThreadScheduler() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // Upstream work is subscribed on the IO scheduler and every notification is then
                // moved to the Android main thread.
                return tObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    //noinspection unchecked
    public static <T> Observable.Transformer<T, T> applyIOToMainThreadSchedulers() {
        // The unchecked cast holds because the transformer only changes schedulers and never
        // touches element values.
        return (Observable.Transformer<T, T>) ioToMainThreadSchedulerTransformer;
    }

    /// Utils

    public static void propagate(Throwable t) {
        // Rx wraps failures thrown by an onError or onCompleted callback, or an error with no
        // onError handler, in these three types; the cause is rethrown so callers see the
        // underlying exception.
        if (t instanceof OnErrorNotImplementedException) {
            throw Exceptions.propagate(t.getCause());
        }

        if (t instanceof OnErrorFailedException) {
            throw Exceptions.propagate(t.getCause());
        }

        if (t instanceof OnCompletedFailedException) {
            throw Exceptions.propagate(t.getCause());
        }

        // No path returns normally: Exceptions.propagate rethrows runtime exceptions and errors as
        // they are and wraps checked throwables in RuntimeException.
        throw Exceptions.propagate(t);
    }

    public static void unsubscribe(Subscription subscription) {
        // Accepts null and already unsubscribed subscriptions, so repeated calls are harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public static boolean isUnsubscribed(Subscription subscription) {
        // A null subscription counts as unsubscribed, letting callers test for active work without
        // a separate null check.
        return subscription == null || subscription.isUnsubscribed();
    }

}
