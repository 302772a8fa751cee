/*
 * Wraps one presenter instance as a two-argument function that takes the current State and an
 * UpdateEvent and returns the presenter's StateAndAction from processStateUpdates. That shape lets
 * it serve as a reducer: each event maps the previous state to a next state plus an action. The
 * arity of 2, the name and the JVM descriptor passed to FunctionReferenceImpl describe the target
 * for Kotlin reflection and reference equality.
 */
package tv.twitch.android.feature.gueststar.broadcast.haircheck

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.feature.gueststar.broadcast.haircheck.GuestStarHairCheckPresenter.Action
import tv.twitch.android.feature.gueststar.broadcast.haircheck.GuestStarHairCheckPresenter.State
import tv.twitch.android.feature.gueststar.broadcast.haircheck.GuestStarHairCheckPresenter.UpdateEvent

/**
 * Bound reference to [GuestStarHairCheckPresenter.processStateUpdates].
 */
internal class ProcessStateUpdatesFunction(receiver: Any?) : FunctionReferenceImpl(
    2,
    receiver,
    GuestStarHairCheckPresenter::class.java,
    "processStateUpdates",
    "processStateUpdates(Ltv/twitch/android/feature/gueststar/broadcast/haircheck/GuestStarHairCheckPresenter\$State;" +
        "Ltv/twitch/android/feature/gueststar/broadcast/haircheck/GuestStarHairCheckPresenter\$UpdateEvent;)" +
        "Ltv/twitch/android/core/mvp/presenter/StateAndAction;",
    0
), (State, UpdateEvent) -> StateAndAction<State, Action> {

    /**
     * Both arguments are passed on unchanged. If the receiver is not a hair check presenter, the
     * cast throws.
     */
    override fun invoke(state: State, event: UpdateEvent): StateAndAction<State, Action> =
        (receiver as GuestStarHairCheckPresenter).processStateUpdates(state, event)
}
