/*
 * Forwards each player mode change to the chat view's extensions pager presenter. Nothing happens
 * while that presenter is null, so mode changes that arrive before it exists are not replayed.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.chat.ChatViewPresenter

private class InflateAndBindExtensionsPlayerModeListener(private val chatViewPresenter: ChatViewPresenter) : (PlayerMode) -> Unit {
    override fun invoke(it: PlayerMode) {
        chatViewPresenter.extensionsPagerPresenter?.onPlayerModeChanged(it)
    }
}
