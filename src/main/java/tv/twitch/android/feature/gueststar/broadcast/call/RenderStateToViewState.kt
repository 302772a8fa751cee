/*
 * Maps the presenter's state to the view delegate's render state and pairs the result with the
 * view, so a later step can render it on that view.
 */
package tv.twitch.android.feature.gueststar.broadcast.call

import tv.twitch.android.core.mvp.presenter.ViewAndState
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageConnectionState

internal object RenderStateToViewState :
    (ViewAndState<GuestStarCallViewDelegate, GuestStarCallPresenter.State>) -> Pair<GuestStarCallViewDelegate, GuestStarCallViewDelegate.State> {
    override fun invoke(viewAndState: ViewAndState<GuestStarCallViewDelegate, GuestStarCallPresenter.State>): Pair<GuestStarCallViewDelegate, GuestStarCallViewDelegate.State> {
        val (view, state) = viewAndState
        val isPortrait = state.isPortraitMode
        // The reconnect overlay shows only when the stage is not Connected and a reconnect was
        // requested; either condition alone leaves it hidden.
        val showReconnectOverlay = state.connectionState != StageConnectionState.Connected && state.isReconnectRequested
        val debugOptions = state.debugOptions
        // Counts the other participants; a missing call state or participant list yields 0.
        val numGuestStars = state.callState?.otherParticipants?.size ?: 0
        // When screenshare is unsupported the result is false. When it is supported, it follows
        // the call state's flag, and the trailing ?: false turns a null call state into false.
        val canShowScreenshare = if (state.isScreenshareSupported) {
            state.callState?.canShowScreenshare
        } else {
            false
        } ?: false

        return view to GuestStarCallViewDelegate.State(
            isPortrait,
            showReconnectOverlay,
            debugOptions,
            numGuestStars,
            canShowScreenshare
        )
    }
}
