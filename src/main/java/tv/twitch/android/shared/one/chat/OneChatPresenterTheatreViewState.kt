/*
 * Packs the video-ad flag, the theatre view state and the player mode into a Triple in that same
 * order, leaving each value unchanged.
 */
package tv.twitch.android.shared.one.chat

import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

object OneChatPresenterTheatreViewState : Function3<Boolean, TheatreViewState, PlayerMode, Triple<Boolean, TheatreViewState, PlayerMode>> {
    override fun invoke(
        isVideoAdActive: Boolean,
        theatreViewState: TheatreViewState,
        playerMode: PlayerMode
    ) = Triple(isVideoAdActive, theatreViewState, playerMode)
}
