/*
 * Keeps a chat user status only when that user is the broadcaster or a moderator.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.models.chat.ChatUserStatus

private object BroadcasterOrModFilter : (ChatUserStatus) -> Boolean {
    override fun invoke(it: ChatUserStatus): Boolean {
        return it.isBroadcaster || it.isMod
    }
}
