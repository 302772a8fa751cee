/*
 * Declares, for each of Observable, Flowable, Single, Maybe and Completable, async and direct
 * overloads that take every callback with the event last, and short overloads that take the event
 * first and the value callback as a trailing lambda. Every subscribe overload ends the
 * subscription on DESTROY unless told otherwise. Disposables made elsewhere join the same
 * bookkeeping through autoDispose or addDisposable and leave it through removeDisposable.
 */
package tv.twitch.android.core.mvp.rxutil

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Subscribes Rx sources and keeps each subscription until the given [DisposeOn] event.
 * asyncSubscribe moves the work off the calling thread first; directSubscribe keeps the source's
 * own scheduling.
 */
interface ISubscriptionHelper {

    /**
     * Because the event comes last, the lambdas can't be passed as a trailing lambda; callers pass
     * them by position or by name.
     */
    fun <T : Any> Observable<T>.asyncSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn = DisposeOn.DESTROY
    )

    fun <T : Any> Flowable<T>.asyncSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn = DisposeOn.DESTROY
    )

    fun <T : Any> Single<T>.asyncSubscribe(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn = DisposeOn.DESTROY
    )

    fun <T : Any> Maybe<T>.asyncSubscribe(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn = DisposeOn.DESTROY
    )

    /**
     * Completable carries no value, so its success callback takes no arguments.
     */
    fun Completable.asyncSubscribe(
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn = DisposeOn.DESTROY
    )

    /**
     * No onError parameter here, so errors reach only whatever handling the implementation
     * supplies.
     */
    fun <T : Any> Observable<T>.asyncSubscribe(event: DisposeOn = DisposeOn.DESTROY, onNext: (T) -> Unit)

    fun <T : Any> Flowable<T>.asyncSubscribe(event: DisposeOn = DisposeOn.DESTROY, onNext: (T) -> Unit)

    fun <T : Any> Single<T>.asyncSubscribe(event: DisposeOn = DisposeOn.DESTROY, onSuccess: (T) -> Unit)

    fun <T : Any> Maybe<T>.asyncSubscribe(event: DisposeOn = DisposeOn.DESTROY, onSuccess: (T) -> Unit)

    fun Completable.asyncSubscribe(event: DisposeOn = DisposeOn.DESTROY, onComplete: () -> Unit)

    fun <T : Any> Observable<T>.directSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn = DisposeOn.DESTROY
    )

    /**
     * The same as the overload above, plus onComplete, which runs when the source ends without
     * error.
     */
    fun <T : Any> Observable<T>.directSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        event: DisposeOn = DisposeOn.DESTROY
    )

    fun <T : Any> Flowable<T>.directSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn = DisposeOn.DESTROY
    )

    fun <T : Any> Flowable<T>.directSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        event: DisposeOn = DisposeOn.DESTROY
    )

    fun <T : Any> Single<T>.directSubscribe(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn = DisposeOn.DESTROY
    )

    /**
     * A Maybe may also complete empty; this overload takes no callback for that case, and the next
     * one does.
     */
    fun <T : Any> Maybe<T>.directSubscribe(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn = DisposeOn.DESTROY
    )

    fun <T : Any> Maybe<T>.directSubscribe(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        event: DisposeOn = DisposeOn.DESTROY
    )

    fun Completable.directSubscribe(
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn = DisposeOn.DESTROY
    )

    fun <T : Any> Observable<T>.directSubscribe(event: DisposeOn = DisposeOn.DESTROY, onNext: (T) -> Unit)

    fun <T : Any> Flowable<T>.directSubscribe(event: DisposeOn = DisposeOn.DESTROY, onNext: (T) -> Unit)

    fun <T : Any> Single<T>.directSubscribe(event: DisposeOn = DisposeOn.DESTROY, onSuccess: (T) -> Unit)

    fun <T : Any> Maybe<T>.directSubscribe(event: DisposeOn = DisposeOn.DESTROY, onSuccess: (T) -> Unit)

    fun Completable.directSubscribe(event: DisposeOn = DisposeOn.DESTROY, onComplete: () -> Unit)

    /**
     * Keeps the disposable until [event]; a null disposable is ignored.
     */
    fun autoDispose(disposable: Disposable?, event: DisposeOn = DisposeOn.DESTROY)

    /**
     * Takes no event, so the lifecycle point at which the disposable ends is the implementation's
     * choice.
     */
    fun addDisposable(disposable: Disposable?)

    fun addDisposable(disposable: Disposable?, event: DisposeOn)

    /**
     * Takes the same nullable disposables that addDisposable and autoDispose accept.
     */
    fun removeDisposable(disposable: Disposable?)
}
