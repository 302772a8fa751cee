/*
 * Exposes the presenter's processStateUpdate as a two-argument function reference bound to that
 * presenter. A state reducer can then pass in the current state and an event and get back the next
 * state together with an action.
 */
package tv.twitch.android.feature.broadcast.irl

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

import tv.twitch.android.core.mvp.presenter.StateAndAction

internal class ProcessStateUpdateReference(
    presenter: IrlBroadcastPresenter,
) : FunctionReferenceImpl(
    2,
    presenter,
    IrlBroadcastPresenter::class.java,
    "processStateUpdate",
    "processStateUpdate(Ltv/twitch/android/feature/broadcast/irl/IrlBroadcastPresenter\$State;Ltv/twitch/android/feature/broadcast/irl/IrlBroadcastPresenter\$Event;)Ltv/twitch/android/core/mvp/presenter/StateAndAction;",
    0
), Function2<IrlBroadcastPresenter.State, IrlBroadcastPresenter.Event, StateAndAction<IrlBroadcastPresenter.State, IrlBroadcastPresenter.Action>> {
    /**
     * The stored receiver is cast back to the presenter and called directly. The arity of 2 given
     * to the constructor matches these two parameters.
     */
    override fun invoke(
        state: IrlBroadcastPresenter.State,
        event: IrlBroadcastPresenter.Event
    ): StateAndAction<IrlBroadcastPresenter.State, IrlBroadcastPresenter.Action> =
        (receiver as IrlBroadcastPresenter).processStateUpdate(state, event)
}
