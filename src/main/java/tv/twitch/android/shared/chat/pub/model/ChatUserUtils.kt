/*
 * Reads a chat user's role flags, treating a null user or mode as false.
 */
package tv.twitch.android.shared.chat.pub.model

import javax.inject.Inject

import tv.twitch.chat.library.model.ChatUserInfo

class ChatUserUtils @Inject constructor() {

    /**
     * Moderator, broadcaster or administrator each count as mod, so a broadcaster-only mode
     * returns true.
     */
    fun isMod(info: ChatUserInfo?): Boolean {
        return info?.let {
            it.userMode?.let { mode ->
                mode.moderator || mode.broadcaster || mode.administrator
            }
        } ?: false
    }

    fun isBroadcaster(info: ChatUserInfo?): Boolean {
        return info?.let {
            it.userMode?.let { mode ->
                mode.broadcaster
            }
        } ?: false
    }
}
