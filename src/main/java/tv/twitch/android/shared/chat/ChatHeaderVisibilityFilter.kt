/*
 * A predicate that passes a chat header visibility update only when the update reports the header
 * as visible.
 */
package tv.twitch.android.shared.chat

import tv.twitch.android.shared.chat.pub.events.ChatHeaderEvent

internal object ChatHeaderVisibilityFilter :
    Function1<ChatHeaderEvent.ChatHeaderVisibilityUpdated, Boolean> {

    override fun invoke(it: ChatHeaderEvent.ChatHeaderVisibilityUpdated) = it.isVisible
}
