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
     * Nothing in this class disposes on a lifecycle event by itself. The only bulk disposal it
     * starts is this call, which is forwarded to subscriptionHelper.
     */
    fun disposeAll() {
        subscriptionHelper.disposeAll()
    }

    /**
     * Every override forwards its arguments unchanged and in the same order, so the DisposeOn
     * event and the callbacks keep whatever meaning subscriptionHelper gives them.
     */
    override fun asyncSubscribe(
        completable: Completable,
        onComplete: () -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        subscriptionHelper.asyncSubscribe(completable, onComplete, onError, event)
    }

    /**
     * The short overloads put event before the callback so the callback can be passed as a
     * trailing lambda; they pass no onError of their own.
     */
    override fun asyncSubscribe(completable: Completable, event: DisposeOn, onComplete: () -> Unit) {
        subscriptionHelper.asyncSubscribe(completable, event, onComplete)
    }

    /**
     * Flowable, Maybe, Observable and Single all follow this pattern: a full form with onError,
     * and a short form with only the value callback. The T : Any bound keeps emitted values
     * non-null.
     */
    override fun <T : Any> asyncSubscribe(
        flowable: Flowable<T>,
        onNext: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        subscriptionHelper.asyncSubscribe(flowable, onNext, onError, event)
    }

    override fun <T : Any> asyncSubscribe(flowable: Flowable<T>, event: DisposeOn, onNext: (result: T) -> Unit) {
        subscriptionHelper.asyncSubscribe(flowable, event, onNext)
    }

    override fun <T : Any> asyncSubscribe(
        maybe: Maybe<T>,
        onSuccess: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        subscriptionHelper.asyncSubscribe(maybe, onSuccess, onError, event)
    }

    override fun <T : Any> asyncSubscribe(maybe: Maybe<T>, event: DisposeOn, onSuccess: (result: T) -> Unit) {
        subscriptionHelper.asyncSubscribe(maybe, event, onSuccess)
    }

    override fun <T : Any> asyncSubscribe(
        observable: Observable<T>,
        onNext: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        subscriptionHelper.asyncSubscribe(observable, onNext, onError, event)
    }

    override fun <T : Any> asyncSubscribe(observable: Observable<T>, event: DisposeOn, onNext: (result: T) -> Unit) {
        subscriptionHelper.asyncSubscribe(observable, event, onNext)
    }

    override fun <T : Any> asyncSubscribe(
        single: Single<T>,
        onSuccess: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        subscriptionHelper.asyncSubscribe(single, onSuccess, onError, event)
    }

    override fun <T : Any> asyncSubscribe(single: Single<T>, event: DisposeOn, onSuccess: (result: T) -> Unit) {
        subscriptionHelper.asyncSubscribe(single, event, onSuccess)
    }

    /**
     * A null disposable is passed through as-is; how it is handled is up to subscriptionHelper.
     */
    override fun autoDispose(disposable: Disposable?, event: DisposeOn) {
        subscriptionHelper.autoDispose(disposable, event)
    }

    /**
     * The directSubscribe overloads mirror the asyncSubscribe ones; only the method called on
     * subscriptionHelper differs.
     */
    override fun directSubscribe(
        completable: Completable,
        onComplete: () -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        subscriptionHelper.directSubscribe(completable, onComplete, onError, event)
    }

    override fun directSubscribe(completable: Completable, event: DisposeOn, onComplete: () -> Unit) {
        subscriptionHelper.directSubscribe(completable, event, onComplete)
    }

    /**
     * Flowable, Maybe and Observable also get a form with onComplete. Single has none, since it
     * ends with exactly one success or error.
     */
    override fun <T : Any> directSubscribe(
        flowable: Flowable<T>,
        onNext: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        onComplete: () -> Unit,
        event: DisposeOn
    ) {
        subscriptionHelper.directSubscribe(flowable, onNext, onError, onComplete, event)
    }

    override fun <T : Any> directSubscribe(
        flowable: Flowable<T>,
        onNext: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        subscriptionHelper.directSubscribe(flowable, onNext, onError, event)
    }

    override fun <T : Any> directSubscribe(flowable: Flowable<T>, event: DisposeOn, onNext: (result: T) -> Unit) {
        subscriptionHelper.directSubscribe(flowable, event, onNext)
    }

    /**
     * For Maybe, onComplete covers a source that finishes without emitting a value.
     */
    override fun <T : Any> directSubscribe(
        maybe: Maybe<T>,
        onSuccess: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        onComplete: () -> Unit,
        event: DisposeOn
    ) {
        subscriptionHelper.directSubscribe(maybe, onSuccess, onError, onComplete, event)
    }

    override fun <T : Any> directSubscribe(
        maybe: Maybe<T>,
        onSuccess: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        subscriptionHelper.directSubscribe(maybe, onSuccess, onError, event)
    }

    override fun <T : Any> directSubscribe(maybe: Maybe<T>, event: DisposeOn, onSuccess: (result: T) -> Unit) {
        subscriptionHelper.directSubscribe(maybe, event, onSuccess)
    }

    override fun <T : Any> directSubscribe(
        observable: Observable<T>,
        onNext: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        onComplete: () -> Unit,
        event: DisposeOn
    ) {
        subscriptionHelper.directSubscribe(observable, onNext, onError, onComplete, event)
    }

    override fun <T : Any> directSubscribe(
        observable: Observable<T>,
        onNext: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        subscriptionHelper.directSubscribe(observable, onNext, onError, event)
    }

    override fun <T : Any> directSubscribe(observable: Observable<T>, event: DisposeOn, onNext: (result: T) -> Unit) {
        subscriptionHelper.directSubscribe(observable, event, onNext)
    }

    override fun <T : Any> directSubscribe(
        single: Single<T>,
        onSuccess: (result: T) -> Unit,
        onError: (throwable: Throwable) -> Unit,
        event: DisposeOn
    ) {
        subscriptionHelper.directSubscribe(single, onSuccess, onError, event)
    }

    override fun <T : Any> directSubscribe(single: Single<T>, event: DisposeOn, onSuccess: (result: T) -> Unit) {
        subscriptionHelper.directSubscribe(single, event, onSuccess)
    }

    /**
     * AutoDisposeProperty calls this with the previous value on each assignment.
     */
    override fun removeDisposable(disposable: Disposable?) {
        subscriptionHelper.removeDisposable(disposable)
    }
}
