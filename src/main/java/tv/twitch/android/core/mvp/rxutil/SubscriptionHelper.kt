/*
 * Subscribes RxJava sources on behalf of an owner and records each resulting Disposable in one
 * shared DisposableManager, tagged with a DisposeOn event, so they can be cancelled in bulk later.
 * The asyncSubscribe overloads apply async() before safeSubscribe, while the directSubscribe
 * overloads subscribe to the source exactly as given. Every overload funnels its disposable
 * through autoDispose, which files it under the caller's event. The owner is expected to subscribe
 * first and later call disposeAllForLifeCycle for a given event, or disposeAll, to cancel what was
 * registered.
 */
package tv.twitch.android.core.mvp.rxutil

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

/**
 * All subscription state lives in this instance's manager, so disposal calls only affect
 * subscriptions made through the same SubscriptionHelper object.
 */
class SubscriptionHelper @Inject constructor() : ISubscriptionHelper {

    /**
     * The single store behind every subscribe, add, remove and dispose method here; nothing else
     * holds the disposables.
     */
    private val disposableManager = DisposableManager()

    /**
     * The expression body returns autoDispose's Unit, so callers never receive the Disposable and
     * can cancel it only through the DisposeOn event they passed.
     */
    override fun <T : Any> Observable<T>.asyncSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn
    ) = autoDispose(
        this
            .async()
            .safeSubscribe(
                onNext,
                onError
            ),
        event
    )

    override fun <T : Any> Flowable<T>.asyncSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn
    ) = autoDispose(
        this
            .async()
            .safeSubscribe(
                onNext,
                onError
            ),
        event
    )

    override fun <T : Any> Single<T>.asyncSubscribe(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn
    ) = autoDispose(
        this
            .async()
            .safeSubscribe(
                onSuccess,
                onError
            ),
        event
    )

    override fun <T : Any> Maybe<T>.asyncSubscribe(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn
    ) = autoDispose(
        this
            .async()
            .safeSubscribe(
                onSuccess,
                onError
            ),
        event
    )

    override fun Completable.asyncSubscribe(
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn
    ) = autoDispose(
        this
            .async()
            .safeSubscribe(
                onComplete,
                onError
            ),
        event
    )

    /**
     * The event-first overloads pass only the success callback, so errors are handled by whatever
     * the one-argument safeSubscribe does rather than by the caller.
     */
    override fun <T : Any> Observable<T>.asyncSubscribe(
        event: DisposeOn,
        onNext: (T) -> Unit
    ) = autoDispose(
        this
            .async()
            .safeSubscribe(
                onNext
            ),
        event
    )

    override fun <T : Any> Flowable<T>.asyncSubscribe(
        event: DisposeOn,
        onNext: (T) -> Unit
    ) = autoDispose(
        this
            .async()
            .safeSubscribe(
                onNext
            ),
        event
    )

    override fun <T : Any> Single<T>.asyncSubscribe(
        event: DisposeOn,
        onSuccess: (T) -> Unit
    ) = autoDispose(
        this
            .async()
            .safeSubscribe(
                onSuccess
            ),
        event
    )

    override fun <T : Any> Maybe<T>.asyncSubscribe(
        event: DisposeOn,
        onSuccess: (T) -> Unit
    ) = autoDispose(
        this
            .async()
            .safeSubscribe(
                onSuccess
            ),
        event
    )

    /**
     * Completable counterpart of the event-first form: only completion is observed, and error
     * handling is left to the one-argument safeSubscribe.
     */
    override fun Completable.asyncSubscribe(event: DisposeOn, onComplete: () -> Unit) =
        autoDispose(
            this
                .async()
                .safeSubscribe(
                    onComplete
                ),
            event
        )

    /**
     * Unlike asyncSubscribe, no async() step is applied, so callbacks run on whatever schedulers
     * the source was already configured with.
     */
    override fun <T : Any> Observable<T>.directSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn
    ) = autoDispose(
        this
            .safeSubscribe(
                onNext,
                onError
            ),
        event
    )

    /**
     * Adds a completion callback, which the Observable asyncSubscribe overloads don't offer.
     */
    override fun <T : Any> Observable<T>.directSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        event: DisposeOn
    ) = autoDispose(
        this
            .safeSubscribe(
                onNext,
                onError,
                onComplete
            ),
        event
    )

    override fun <T : Any> Flowable<T>.directSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn
    ) = autoDispose(
        this
            .safeSubscribe(
                onNext,
                onError
            ),
        event
    )

    override fun <T : Any> Flowable<T>.directSubscribe(
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        event: DisposeOn
    ) = autoDispose(
        this
            .safeSubscribe(
                onNext,
                onError,
                onComplete
            ),
        event
    )

    override fun <T : Any> Single<T>.directSubscribe(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn
    ) = autoDispose(
        this
            .safeSubscribe(
                onSuccess,
                onError
            ),
        event
    )

    override fun <T : Any> Maybe<T>.directSubscribe(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn
    ) = autoDispose(
        this
            .safeSubscribe(
                onSuccess,
                onError
            ),
        event
    )

    /**
     * A Maybe can finish empty without calling onSuccess; this overload is the only Maybe variant
     * here that lets the caller observe that case through onComplete.
     */
    override fun <T : Any> Maybe<T>.directSubscribe(
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit,
        event: DisposeOn
    ) = autoDispose(
        this
            .safeSubscribe(
                onSuccess,
                onError,
                onComplete
            ),
        event
    )

    override fun Completable.directSubscribe(
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit,
        event: DisposeOn
    ) = autoDispose(
        this
            .safeSubscribe(
                onComplete,
                onError
            ),
        event
    )

    override fun <T : Any> Observable<T>.directSubscribe(
        event: DisposeOn,
        onNext: (T) -> Unit
    ) = autoDispose(
        this
            .safeSubscribe(
                onNext
            ),
        event
    )

    override fun <T : Any> Flowable<T>.directSubscribe(
        event: DisposeOn,
        onNext: (T) -> Unit
    ) = autoDispose(
        this
            .safeSubscribe(
                onNext
            ),
        event
    )

    override fun <T : Any> Single<T>.directSubscribe(
        event: DisposeOn,
        onSuccess: (T) -> Unit
    ) = autoDispose(
        this
            .safeSubscribe(
                onSuccess
            ),
        event
    )

    override fun <T : Any> Maybe<T>.directSubscribe(
        event: DisposeOn,
        onSuccess: (T) -> Unit
    ) = autoDispose(
        this
            .safeSubscribe(
                onSuccess
            ),
        event
    )

    /**
     * Last of the direct overloads; like all of them it hands the subscription to autoDispose
     * under the caller's event.
     */
    override fun Completable.directSubscribe(event: DisposeOn, onComplete: () -> Unit) =
        autoDispose(
            this
                .safeSubscribe(
                    onComplete
                ),
            event
        )

    /**
     * A null disposable is dropped here without reaching the manager. A non-null one registered
     * under, say, event A is cancelled by disposeAllForLifeCycle(A) but not by a call for a
     * different event.
     */
    override fun autoDispose(disposable: Disposable?, event: DisposeOn) {
        disposable?.let { disposableManager.addDisposable(it, event) }
    }

    /**
     * Cancels only the disposables filed under this event; ones registered under other events stay
     * active.
     */
    fun disposeAllForLifeCycle(event: DisposeOn) {
        disposableManager.disposeAllForLifecycleEvent(event)
    }

    /**
     * Cancels every tracked disposable regardless of the event it was registered with.
     */
    fun disposeAll() {
        disposableManager.disposeAll()
    }

    /**
     * Registers without an event; which disposal call reaches it is decided by DisposableManager,
     * not here.
     */
    override fun addDisposable(disposable: Disposable?) {
        disposableManager.addDisposable(disposable)
    }

    /**
     * Same target as autoDispose, but a null disposable is forwarded to the manager unfiltered
     * instead of being dropped here.
     */
    override fun addDisposable(disposable: Disposable?, event: DisposeOn) {
        disposableManager.addDisposable(disposable, event)
    }

    /**
     * Takes a single disposable out of the manager's tracking, so later bulk disposal calls no
     * longer reach it.
     */
    override fun removeDisposable(disposable: Disposable?) {
        disposableManager.removeDisposable(disposable)
    }
}
