/*
 * Returns true only in landscape with one chat mode on; portrait always yields false, whatever the
 * chat view model says.
 */
package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

internal object OneChatModeMapper : (TheatreViewState) -> Boolean {

    override fun invoke(it: TheatreViewState): Boolean = !it.isPortrait && it.chatViewModel.isOneChatMode
}
