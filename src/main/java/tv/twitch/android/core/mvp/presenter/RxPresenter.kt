package tv.twitch.android.core.mvp.presenter

import androidx.annotation.CallSuper
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.util.Optional
import tv.twitch.android.util.flow
import tv.twitch.android.util.toMaybe

/**
 * A presenter with a state stream and an attached view delegate. The state is pushed with
 * [pushState]; the view delegate comes and goes with [attach] and [onViewDetached].
 */
open class RxPresenter<S : PresenterState, VD : BaseViewDelegate> @JvmOverloads constructor(
    initialState: S? = null,
    private val stateObserver: IStateObserver<S> = if (initialState != null) StateObserver(initialState) else StateObserver()
) : BasePresenter(), IStateObserver<S> {

    private val viewDelegateSubject: BehaviorSubject<Optional<VD>> = BehaviorSubject.createDefault(Optional.empty())
    private val viewDelegateContainerSubject: BehaviorSubject<ViewDelegateContainer> = BehaviorSubject.create()
    val configurationChangedSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Emits the attached view delegate on each configuration change.
     */
    val configurationChangedObserver: Flowable<VD>
        get() = configurationChangedSubject.toFlowable(BackpressureStrategy.LATEST)
            .withLatestFrom(viewObserver(), BiFunction { _: Unit, view: Optional<VD> -> view })
            .flatMapMaybe { it.toMaybe() }

    @CallSuper
    open fun attach(viewDelegate: VD) {
        viewDelegateSubject.onNext(Optional.of(viewDelegate))
    }

    /**
     * Emits on each configuration change, whether or not a view is attached.
     */
    val detachedConfigurationChangedObserver: Flowable<Unit>
        get() = configurationChangedSubject.toFlowable(BackpressureStrategy.LATEST)

    @CallSuper
    override fun onViewDetached() {
        super.onViewDetached()
        viewDelegateSubject.onNext(Optional.empty())
    }

    @CallSuper
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        viewDelegateSubject.value?.get()?.onConfigurationChanged()
        configurationChangedSubject.onNext(Unit)
    }

    override fun stateObserver(): Flowable<S> = stateObserver.stateObserver()

    override fun pushState(state: S) {
        stateObserver.pushState(state)
    }

    /**
     * Each state the updater computes becomes this presenter's state.
     */
    fun <E : StateUpdateEvent> registerStateUpdater(updater: StateUpdater<S, E>) {
        directSubscribe(updater.observeStateUpdates(), onNext = { pushState(it) })
    }

    /**
     * The attached view delegate, or an empty Optional while none is attached.
     */
    fun viewObserver(): Flowable<Optional<VD>> = viewDelegateSubject.flow()

    /**
     * Emits the attached view delegate with the latest state, then on each new state; nothing
     * while no view delegate is attached.
     */
    fun viewAndStateObserver(): Flowable<ViewAndState<VD, S>> {
        return viewObserver().switchMap { view ->
            view.get()?.let { viewDelegate ->
                stateObserver().map { state -> ViewAndState(viewDelegate, state) }
            } ?: Flowable.empty()
        }
    }

    /**
     * Emits whether the presenter is active and whether a view delegate is attached, on each
     * change of either.
     */
    fun onActiveAndAttachedObservable(): Flowable<ActiveAndAttached> {
        return Flowable.combineLatest(
            onActiveObserver(),
            viewObserver().map { it.isPresent() },
            BiFunction { isActive: Boolean, isAttached: Boolean -> ActiveAndAttached(isActive, isAttached) }
        ).distinctUntilChanged()
    }

    fun setViewDelegateContainer(container: ViewDelegateContainer) {
        viewDelegateContainerSubject.onNext(container)
    }

    fun viewDelegateContainerObserver(): Flowable<ViewDelegateContainer> = viewDelegateContainerSubject.flow()

    /**
     * Pairs each value of this stream with the latest state; values before the first state are
     * dropped.
     */
    fun <T : Any> Flowable<T>.withLatestFromStateObserver(): Flowable<Pair<T, S>> {
        return withLatestFrom(stateObserver(), BiFunction { value: T, state: S -> value to state })
    }

    @JvmName("withLatestFromStateObserverOf")
    fun <T : Any> withLatestFromStateObserver(flowable: Flowable<T>): Flowable<Pair<T, S>> {
        return flowable.withLatestFromStateObserver()
    }
}
