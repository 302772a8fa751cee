/*
 * Wraps a StreamInfoUpdater as a two-argument function that reduces the current StreamInfoState
 * and an incoming StreamInfoUpdateEvent into a StateAndAction through processStateUpdates, the
 * shape a state reducer expects.
 */
package tv.twitch.android.shared.creator.stream.info

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.twitch.android.core.mvp.presenter.StateAndAction

private class StateUpdatesProcessor(receiver: Any?) :
    FunctionReferenceImpl(
        2,
        receiver,
        StreamInfoUpdater::class.java,
        "processStateUpdates",
        "processStateUpdates(Ltv/twitch/android/shared/creator/stream/info/StreamInfoPresenter\$StreamInfoState;Ltv/twitch/android/shared/creator/stream/info/StreamInfoUpdateEvent;)Ltv/twitch/android/core/mvp/presenter/StateAndAction;",
        0
    ), Function2<StreamInfoPresenter.StreamInfoState, StreamInfoUpdateEvent, StateAndAction<StreamInfoPresenter.StreamInfoState, StreamInfoPresenter.Action>> {
    override fun invoke(
        state: StreamInfoPresenter.StreamInfoState,
        event: StreamInfoUpdateEvent
    ): StateAndAction<StreamInfoPresenter.StreamInfoState, StreamInfoPresenter.Action> {
        // The result comes straight from processStateUpdates, so the next state and the paired
        // Action are whatever that method returns for this state and event.
        return (this.receiver as StreamInfoUpdater).processStateUpdates(state, event)
    }
}
