/*
 * Reads the landscape chat mode out of a theatre view state, letting a stream of view states be
 * mapped to just that mode.
 */
package tv.twitch.android.shared.subscriptions.button

import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

private object LandscapeChatModeSelector : (TheatreViewState) -> LandscapeChatMode {
    override fun invoke(it: TheatreViewState): LandscapeChatMode {
        return it.chatViewModel.landscapeChatMode
    }
}
