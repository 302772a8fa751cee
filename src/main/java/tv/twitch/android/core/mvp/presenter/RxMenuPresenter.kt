/*
 * Pairs the latest presenter state with the currently attached menu delegate. The delegate sits in
 * a BehaviorSubject holding an optional value, set by attach and emptied on view detach.
 * menuAndStateObserver drops the empty values, so a combined pair needs a real delegate. State
 * comes either from direct pushState calls or from a registered StateUpdater, and once an updater
 * is registered, direct pushState calls throw.
 */
package tv.twitch.android.core.mvp.presenter

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import tv.twitch.android.core.mvp.viewdelegate.RxMenuDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.util.Optional
import tv.twitch.android.util.flow
import tv.twitch.android.util.toMaybe

abstract class RxMenuPresenter<S: PresenterState, VDS: ViewDelegateState, VDE: ViewDelegateEvent, MD: RxMenuDelegate<VDS, VDE>>(
        private val stateObserver: IStateObserver<S> = StateObserver()
) : BasePresenter(),
        IStateObserver<S> {

    private var stateObserverRegistered = false
    /**
     * Starts empty so subscribers get a value at once, before any attach.
     */
    private val menuDelegateSubject: BehaviorSubject<Optional<MD>> = BehaviorSubject.createDefault(Optional.empty())

    private fun menuObserver(): Flowable<Optional<MD>> = menuDelegateSubject.flow()

    open fun attach(menuDelegate: MD) {
        menuDelegateSubject.onNext(Optional.of(menuDelegate))
    }

    override fun onViewDetached() {
        super.onViewDetached()
        menuDelegateSubject.onNext(Optional.empty())
    }

    fun menuAndStateObserver(): Flowable<MenuAndState<S, VDS, VDE, MD>> {
        return Flowable.combineLatest(
                stateObserver(),
                menuObserver().flatMapMaybe { it.toMaybe() },
                BiFunction<S, MD, MenuAndState<S, VDS, VDE, MD>> {
                    state: S, menu ->
                    MenuAndState(menu, state)
                }
        )
    }

    override fun pushState(state: S) {
        // Throws once any updater is registered, so direct pushes cannot mix with updater-driven
        // state.
        if (stateObserverRegistered) throw IllegalStateException("State Observer is registered while calling " +
                "pushState() directly")
        stateObserver.pushState(state)
    }

    fun <E: StateUpdateEvent> registerStateUpdater(updater: StateUpdater<S, E>) {
        stateObserverRegistered = true
        // Updater output goes straight to the state observer, so the registered-flag check does not block it.
        directSubscribe(updater.observeStateUpdates(), onNext = { stateObserver.pushState(it) })
    }

    override fun stateObserver(): Flowable<S> {
        return stateObserver.stateObserver()
    }
}
