/*
 * Reads the isBitsOverlayVisible flag from a theatre view state, as a reusable function object.
 */
package tv.twitch.android.shared.one.chat

import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

object OneChatPresenterBitsOverlayVisible : Function1<TheatreViewState, Boolean> {
    override fun invoke(it: TheatreViewState) = it.isBitsOverlayVisible
}
