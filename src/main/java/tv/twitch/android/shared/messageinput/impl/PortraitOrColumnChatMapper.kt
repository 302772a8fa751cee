/*
 * Returns true when the view is portrait or column chat mode is on; landscape without column mode
 * is the only false case.
 */
package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

internal object PortraitOrColumnChatMapper : (TheatreViewState) -> Boolean {

    override fun invoke(it: TheatreViewState): Boolean = it.isPortrait || it.chatViewModel.isColumnChatMode
}
