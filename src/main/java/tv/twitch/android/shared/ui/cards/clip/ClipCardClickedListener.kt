package tv.twitch.android.shared.ui.cards.clip

import android.view.View
import tv.twitch.android.models.clips.ClipModel

/**
 * Taps on a clip card: the card itself (with its thumbnail for the transition) and the channel's
 * avatar.
 */
interface ClipCardClickedListener {
    fun onClipClicked(model: ClipModel, position: Int, transitionView: View?)

    fun onChannelAvatarClicked(channelName: String)
}
