/*
 * Decides what happens when a stream is chosen for a drop-in request, using the presenter state
 * captured at construction. The state itself is returned unchanged, paired with either a
 * swap-request dialog action or a make-request action plus a tracking action built by the
 * presenter.
 */
package tv.twitch.android.shared.gueststar

import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.gueststar.GuestStarRequestsPresenter.Action
import tv.twitch.android.shared.gueststar.GuestStarRequestsPresenter.State
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequestStatus

private class ChannelSelectionMapper(private val currentState: State, private val presenter: GuestStarRequestsPresenter) :
    (StreamModel) -> StateAndAction<State, Action> {
    override fun invoke(streamModel: StreamModel): StateAndAction<State, Action> {
        // The dialog only appears when a pending request exists for another host. For example,
        // pending for host "5" with stream channel 7 shows it, while channel 5 or a non-pending
        // request makes a new request.
        return if (currentState.dropInRequest != null &&
            currentState.dropInRequest?.requestStatus == DropInRequestStatus.Pending &&
            currentState.dropInRequest?.hostId != streamModel.channelId.toString()) {
            currentState.plus(Action.ShowSwapRequestDialog(streamModel.channelId.toString(), streamModel.channelName, currentState))
        } else {
            currentState
                .plus(Action.MakeDropInRequest(streamModel.channelId.toString(), streamModel.channelName))
                .plus(with(presenter) { currentState.trackRequestAction(RequestAction.RequestSuccess) })
        }
    }
}
