/*
 * Wraps one injected SubscriptionHelper as an ISubscriptionHelper and forwards every subscribe,
 * auto-dispose, add and remove call to it unchanged, so all disposables registered through this
 * class end up in that single wrapped helper. Because the class is scoped @Singleton, injection
 * points in the same graph share this instance and its wrapped helper. Callers subscribe through
 * the extension members here, and disposeAll then clears whatever the wrapped helper still holds.
 */
package tv.twitch.android.core.mvp.rxutil

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A separate, app-wide subscription helper whose disposables are only disposed when [disposeAll] is called.
 */
@Singleton
class AppStopDisposablesHelper @Inject constructor(private val subscriptionHelper: SubscriptionHelper) :
    ISubscriptionHelper {

    /**
     * Delegates straight to the wrapped helper's disposeAll; no other member of this class
     * disposes anything directly, so this is the one explicit teardown entry point.
     */
    fun disposeAll() {
        subscriptionHelper.disposeAll()
    }

    override fun Completable.asyncSubscribe(
        onComplete: () -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        // The member extension needs the wrapped helper as its dispatch receiver: with() makes
        // subscriptionHelper the innermost implicit receiver, while the labelled
        // this@asyncSubscribe supplies the Completable itself. Calling asyncSubscribe without
        // with() would resolve to this class's own override and recurse until the stack overflows.
        // Every forwarding method below relies on the same pattern.
        with(subscriptionHelper) { this@asyncSubscribe.asyncSubscribe(onComplete, onError, event) }
    }

    /**
     * The event-first overloads let the callback be written as a trailing lambda, for example
     * completable.asyncSubscribe(DisposeOn.DESTROY) { ... }. The argument order is kept when
     * forwarding, so the matching overload of the wrapped helper is chosen.
     */
    override fun Completable.asyncSubscribe(event: DisposeOn, onComplete: () -> Unit) {
        with(subscriptionHelper) { this@asyncSubscribe.asyncSubscribe(event, onComplete) }
    }

    override fun <T : Any> Flowable<T>.asyncSubscribe(
        onNext: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        with(subscriptionHelper) { this@asyncSubscribe.asyncSubscribe(onNext, onError, event) }
    }

    override fun <T : Any> Flowable<T>.asyncSubscribe(event: DisposeOn, onNext: (result: T) -> Unit) {
        with(subscriptionHelper) { this@asyncSubscribe.asyncSubscribe(event, onNext) }
    }

    override fun <T : Any> Maybe<T>.asyncSubscribe(
        onSuccess: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        with(subscriptionHelper) { this@asyncSubscribe.asyncSubscribe(onSuccess, onError, event) }
    }

    override fun <T : Any> Maybe<T>.asyncSubscribe(event: DisposeOn, onSuccess: (result: T) -> Unit) {
        with(subscriptionHelper) { this@asyncSubscribe.asyncSubscribe(event, onSuccess) }
    }

    override fun <T : Any> Observable<T>.asyncSubscribe(
        onNext: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        with(subscriptionHelper) { this@asyncSubscribe.asyncSubscribe(onNext, onError, event) }
    }

    override fun <T : Any> Observable<T>.asyncSubscribe(event: DisposeOn, onNext: (result: T) -> Unit) {
        with(subscriptionHelper) { this@asyncSubscribe.asyncSubscribe(event, onNext) }
    }

    override fun <T : Any> Single<T>.asyncSubscribe(
        onSuccess: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        with(subscriptionHelper) { this@asyncSubscribe.asyncSubscribe(onSuccess, onError, event) }
    }

    override fun <T : Any> Single<T>.asyncSubscribe(event: DisposeOn, onSuccess: (result: T) -> Unit) {
        with(subscriptionHelper) { this@asyncSubscribe.asyncSubscribe(event, onSuccess) }
    }

    /**
     * Forwards the disposable and event exactly as given, including a null disposable; how null is
     * handled is left to the wrapped helper. AutoDisposeProperty calls this on its owning
     * ISubscriptionHelper after storing a new value.
     */
    override fun autoDispose(disposable: Disposable?, event: DisposeOn) {
        subscriptionHelper.autoDispose(disposable, event)
    }

    /**
     * The direct variants mirror the async ones one for one and differ only in which wrapped
     * method they reach; this class adds no threading of its own.
     */
    override fun Completable.directSubscribe(
        onComplete: () -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        with(subscriptionHelper) { this@directSubscribe.directSubscribe(onComplete, onError, event) }
    }

    override fun Completable.directSubscribe(event: DisposeOn, onComplete: () -> Unit) {
        with(subscriptionHelper) { this@directSubscribe.directSubscribe(event, onComplete) }
    }

    override fun <T : Any> Flowable<T>.directSubscribe(
        onNext: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        onComplete: () -> Unit,
        event: DisposeOn
    ) {
        // The four-callback overloads forward onComplete as well. The three-callback versions
        // below pass no completion handler, which leaves completion handling to the wrapped
        // helper.
        with(subscriptionHelper) { this@directSubscribe.directSubscribe(onNext, onError, onComplete, event) }
    }

    override fun <T : Any> Flowable<T>.directSubscribe(
        onNext: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        with(subscriptionHelper) { this@directSubscribe.directSubscribe(onNext, onError, event) }
    }

    override fun <T : Any> Flowable<T>.directSubscribe(event: DisposeOn, onNext: (result: T) -> Unit) {
        with(subscriptionHelper) { this@directSubscribe.directSubscribe(event, onNext) }
    }

    override fun <T : Any> Maybe<T>.directSubscribe(
        onSuccess: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        onComplete: () -> Unit,
        event: DisposeOn
    ) {
        with(subscriptionHelper) { this@directSubscribe.directSubscribe(onSuccess, onError, onComplete, event) }
    }

    override fun <T : Any> Maybe<T>.directSubscribe(
        onSuccess: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        with(subscriptionHelper) { this@directSubscribe.directSubscribe(onSuccess, onError, event) }
    }

    override fun <T : Any> Maybe<T>.directSubscribe(event: DisposeOn, onSuccess: (result: T) -> Unit) {
        with(subscriptionHelper) { this@directSubscribe.directSubscribe(event, onSuccess) }
    }

    override fun <T : Any> Observable<T>.directSubscribe(
        onNext: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        onComplete: () -> Unit,
        event: DisposeOn
    ) {
        with(subscriptionHelper) { this@directSubscribe.directSubscribe(onNext, onError, onComplete, event) }
    }

    override fun <T : Any> Observable<T>.directSubscribe(
        onNext: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        with(subscriptionHelper) { this@directSubscribe.directSubscribe(onNext, onError, event) }
    }

    override fun <T : Any> Observable<T>.directSubscribe(event: DisposeOn, onNext: (result: T) -> Unit) {
        with(subscriptionHelper) { this@directSubscribe.directSubscribe(event, onNext) }
    }

    override fun <T : Any> Single<T>.directSubscribe(
        onSuccess: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        with(subscriptionHelper) { this@directSubscribe.directSubscribe(onSuccess, onError, event) }
    }

    override fun <T : Any> Single<T>.directSubscribe(event: DisposeOn, onSuccess: (result: T) -> Unit) {
        with(subscriptionHelper) { this@directSubscribe.directSubscribe(event, onSuccess) }
    }

    /**
     * This event-less overload does not choose a DisposeOn itself, so whatever default the wrapped
     * helper applies is used.
     */
    override fun addDisposable(disposable: Disposable?) {
        subscriptionHelper.addDisposable(disposable)
    }

    /**
     * Registers the disposable under the given event in the wrapped helper, the same store that
     * disposeAll clears.
     */
    override fun addDisposable(disposable: Disposable?, event: DisposeOn) {
        subscriptionHelper.addDisposable(disposable, event)
    }

    /**
     * AutoDisposeProperty calls this with the old value before assigning a new one. That takes the
     * replaced disposable out of the wrapped helper before the replacement is registered through
     * autoDispose.
     */
    override fun removeDisposable(disposable: Disposable?) {
        subscriptionHelper.removeDisposable(disposable)
    }
}
