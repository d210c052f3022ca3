package reactive

/**
 * The SDK's name for RxJava 2's Observable.
 */
typealias RxObservable<T> = io.reactivex.Observable<T>
