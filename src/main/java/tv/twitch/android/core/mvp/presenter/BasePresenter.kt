/*
 * Gives presenters a lifecycle. Each lifecycle method updates the presenter's own flag and
 * subjects, disposes the subscriptions tagged with that event, and passes the event to every
 * registered child in registration order. Subscriptions made through the directSubscribe and
 * asyncSubscribe overloads, or through autoDispose, carry a DisposeOn event, DESTROY by default.
 * onInactive and onViewDetached dispose the matching ones, and onDestroy disposes all of them.
 */
package tv.twitch.android.core.mvp.presenter

import androidx.annotation.CallSuper
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.rxutil.ISubscriptionHelper
import tv.twitch.android.core.mvp.rxutil.SubscriptionHelper
import tv.twitch.android.util.flow

/**
 * The base of every presenter: follows its host's lifecycle, passes it on to the sub presenters
 * and objects registered with it, and disposes its subscriptions on the [DisposeOn] event each
 * was made for.
 */
abstract class BasePresenter @JvmOverloads constructor(
    private val subscriptionHelper: SubscriptionHelper = SubscriptionHelper()
) : LifecycleAware, ISubscriptionHelper by subscriptionHelper {

    /**
     * Starts false, so onActiveObserver emits false to its subscribers before the first onActive.
     */
    private val activeSubject = BehaviorSubject.createDefault(false)
    /**
     * Holds the latest state, so a new lifecycleStateObserver subscriber receives it at once,
     * starting with CREATED.
     */
    private val lifecycleStateSubject = BehaviorSubject.createDefault(LifecycleAware.LifecycleState.CREATED)
    /**
     * Each loop iterates a toList copy, so a child that registers or unregisters during a callback
     * doesn't change the pass in progress.
     */
    private val lifecycleAwareObjects = mutableListOf<LifecycleAware>()

    /**
     * Set here by onActive and onInactive; registerSubPresenterForLifecycleEvents reads it to
     * bring new children up to date.
     */
    override var isActive: Boolean = false

    @CallSuper
    override fun onActive() {
        isActive = true
        activeSubject.onNext(true)
        // The flag and subjects change before the children hear of it, so a child that reads this
        // presenter's state in its own onActive sees ACTIVE.
        lifecycleStateSubject.onNext(LifecycleAware.LifecycleState.ACTIVE)
        lifecycleAwareObjects.toList().forEach { it.onActive() }
    }

    @CallSuper
    override fun onInactive() {
        isActive = false
        activeSubject.onNext(false)
        // INACTIVE subscriptions are disposed before the INACTIVE state is emitted and before the
        // children go inactive.
        subscriptionHelper.disposeAllForLifeCycle(DisposeOn.INACTIVE)
        lifecycleStateSubject.onNext(LifecycleAware.LifecycleState.INACTIVE)
        lifecycleAwareObjects.toList().forEach { it.onInactive() }
    }

    @CallSuper
    override fun onViewDetached() {
        // Only VIEW_DETACHED subscriptions end here; DESTROY ones stay until onDestroy.
        subscriptionHelper.disposeAllForLifeCycle(DisposeOn.VIEW_DETACHED)
        lifecycleAwareObjects.toList().forEach { it.onViewDetached() }
    }

    @CallSuper
    override fun onConfigurationChanged() {
        lifecycleAwareObjects.toList().forEach { it.onConfigurationChanged() }
    }

    @CallSuper
    override fun onDestroy() {
        // Children are destroyed and dropped before this presenter's subscriptions are disposed,
        // so DESTROYED is the last thing state observers see.
        lifecycleAwareObjects.toList().forEach { it.onDestroy() }
        lifecycleAwareObjects.clear()
        subscriptionHelper.disposeAll()
        lifecycleStateSubject.onNext(LifecycleAware.LifecycleState.DESTROYED)
    }

    override fun lifecycleStateObserver(): Flowable<LifecycleAware.LifecycleState> = lifecycleStateSubject.flow()

    /**
     * Emits the current active flag, then each change.
     */
    fun onActiveObserver(): Flowable<Boolean> = activeSubject.flow().distinctUntilChanged()

    /**
     * The presenter passes each of its lifecycle events on to [presenter]. One registered while
     * this presenter is active is made active at once.
     */
    fun registerSubPresenterForLifecycleEvents(presenter: LifecycleAware) {
        // There is no duplicate check: a child registered twice receives every event twice.
        lifecycleAwareObjects.add(presenter)
        if (isActive) {
            presenter.onActive()
        }
    }

    /** The presenter no longer passes its lifecycle events on to [presenter]. */
    fun unregisterSubPresenterForLifecycleEvents(presenter: LifecycleAware) {
        // Removes only the first matching entry; the child keeps whatever state it was last given
        // and is not made inactive.
        lifecycleAwareObjects.remove(presenter)
    }

    fun registerSubPresentersForLifecycleEvents(vararg presenters: LifecycleAware) {
        presenters.forEach { registerSubPresenterForLifecycleEvents(it) }
    }

    /**
     * The vararg shadows the field of the same name, so the loop runs over the arguments and adds
     * each one to the field through registerSubPresenterForLifecycleEvents.
     */
    fun registerInternalObjectForLifecycleEvents(vararg lifecycleAwareObjects: LifecycleAware) {
        lifecycleAwareObjects.forEach { registerSubPresenterForLifecycleEvents(it) }
    }

    /** Disposes every subscription made so far, whatever event it was to be disposed on. */
    fun disposeAll() {
        subscriptionHelper.disposeAll()
    }

    /**
     * Passes this disposable and its event to the two-argument autoDispose, so it is disposed on
     * that DisposeOn event, DESTROY by default.
     */
    @JvmName("autoDisposeDisposable")
    fun Disposable.autoDispose(event: DisposeOn = DisposeOn.DESTROY) {
        autoDispose(this, event)
    }

    @JvmName("directSubscribeFlowable")
    fun <T : Any> directSubscribe(flowable: Flowable<T>, disposeOn: DisposeOn = DisposeOn.DESTROY, onNext: (T) -> Unit) {
        flowable.directSubscribe(disposeOn, onNext)
    }

    /**
     * When disposeOn is left out, Kotlin chooses this overload over the one with a default,
     * because it needs no default; both dispose on DESTROY.
     */
    @JvmName("directSubscribeFlowable")
    fun <T : Any> directSubscribe(flowable: Flowable<T>, onNext: (T) -> Unit) {
        flowable.directSubscribe(DisposeOn.DESTROY, onNext)
    }

    @JvmName("directSubscribeFlowable")
    fun <T : Any> directSubscribe(
        flowable: Flowable<T>,
        disposeOn: DisposeOn = DisposeOn.DESTROY,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        flowable.directSubscribe(onNext, onError, disposeOn)
    }

    @JvmName("directSubscribeObservable")
    fun <T : Any> directSubscribe(observable: Observable<T>, disposeOn: DisposeOn = DisposeOn.DESTROY, onNext: (T) -> Unit) {
        observable.directSubscribe(disposeOn, onNext)
    }

    @JvmName("directSubscribeObservable")
    fun <T : Any> directSubscribe(
        observable: Observable<T>,
        disposeOn: DisposeOn = DisposeOn.DESTROY,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        observable.directSubscribe(onNext, onError, disposeOn)
    }

    @JvmName("directSubscribeSingle")
    fun <T : Any> directSubscribe(single: Single<T>, disposeOn: DisposeOn = DisposeOn.DESTROY, onSuccess: (T) -> Unit) {
        single.directSubscribe(disposeOn, onSuccess)
    }

    @JvmName("directSubscribeSingle")
    fun <T : Any> directSubscribe(
        single: Single<T>,
        disposeOn: DisposeOn = DisposeOn.DESTROY,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        single.directSubscribe(onSuccess, onError, disposeOn)
    }

    @JvmName("directSubscribeMaybe")
    fun <T : Any> directSubscribe(maybe: Maybe<T>, disposeOn: DisposeOn = DisposeOn.DESTROY, onSuccess: (T) -> Unit) {
        maybe.directSubscribe(disposeOn, onSuccess)
    }

    @JvmName("directSubscribeCompletable")
    fun directSubscribe(completable: Completable, disposeOn: DisposeOn = DisposeOn.DESTROY, onComplete: () -> Unit) {
        completable.directSubscribe(disposeOn, onComplete)
    }

    /**
     * Unlike the other error-handling overloads, this one takes disposeOn last, after onError, so
     * positional calls must follow that order.
     */
    @JvmName("directSubscribeCompletable")
    fun directSubscribe(
        completable: Completable,
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit,
        disposeOn: DisposeOn = DisposeOn.DESTROY
    ) {
        completable.directSubscribe(onComplete, onError, disposeOn)
    }

    /**
     * Same shapes as directSubscribe, each forwarding to the receiver-style asyncSubscribe.
     */
    @JvmName("asyncSubscribeFlowable")
    fun <T : Any> asyncSubscribe(flowable: Flowable<T>, disposeOn: DisposeOn = DisposeOn.DESTROY, onNext: (T) -> Unit) {
        flowable.asyncSubscribe(disposeOn, onNext)
    }

    @JvmName("asyncSubscribeFlowable")
    fun <T : Any> asyncSubscribe(
        flowable: Flowable<T>,
        disposeOn: DisposeOn = DisposeOn.DESTROY,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        flowable.asyncSubscribe(onNext, onError, disposeOn)
    }

    @JvmName("asyncSubscribeObservable")
    fun <T : Any> asyncSubscribe(observable: Observable<T>, disposeOn: DisposeOn = DisposeOn.DESTROY, onNext: (T) -> Unit) {
        observable.asyncSubscribe(disposeOn, onNext)
    }

    @JvmName("asyncSubscribeObservable")
    fun <T : Any> asyncSubscribe(
        observable: Observable<T>,
        disposeOn: DisposeOn = DisposeOn.DESTROY,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        observable.asyncSubscribe(onNext, onError, disposeOn)
    }

    @JvmName("asyncSubscribeSingle")
    fun <T : Any> asyncSubscribe(single: Single<T>, disposeOn: DisposeOn = DisposeOn.DESTROY, onSuccess: (T) -> Unit) {
        single.asyncSubscribe(disposeOn, onSuccess)
    }

    @JvmName("asyncSubscribeSingle")
    fun <T : Any> asyncSubscribe(
        single: Single<T>,
        disposeOn: DisposeOn = DisposeOn.DESTROY,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        single.asyncSubscribe(onSuccess, onError, disposeOn)
    }

    @JvmName("asyncSubscribeMaybe")
    fun <T : Any> asyncSubscribe(maybe: Maybe<T>, disposeOn: DisposeOn = DisposeOn.DESTROY, onSuccess: (T) -> Unit) {
        maybe.asyncSubscribe(disposeOn, onSuccess)
    }

    /**
     * Unlike directSubscribe, Maybe also gets an error-handling overload here.
     */
    @JvmName("asyncSubscribeMaybe")
    fun <T : Any> asyncSubscribe(
        maybe: Maybe<T>,
        disposeOn: DisposeOn = DisposeOn.DESTROY,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        maybe.asyncSubscribe(onSuccess, onError, disposeOn)
    }

    @JvmName("asyncSubscribeCompletable")
    fun asyncSubscribe(completable: Completable, disposeOn: DisposeOn = DisposeOn.DESTROY, onComplete: () -> Unit) {
        completable.asyncSubscribe(disposeOn, onComplete)
    }

    @JvmName("asyncSubscribeCompletable")
    fun asyncSubscribe(
        completable: Completable,
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit,
        disposeOn: DisposeOn = DisposeOn.DESTROY
    ) {
        completable.asyncSubscribe(onComplete, onError, disposeOn)
    }
}
