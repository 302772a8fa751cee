/*
 * Holds a user's optional display name plus moderator and broadcaster flags.
 */
package tv.twitch.android.models.chat

data class ChatUserStatus(val displayName: String?, val isMod: Boolean, val isBroadcaster: Boolean)
