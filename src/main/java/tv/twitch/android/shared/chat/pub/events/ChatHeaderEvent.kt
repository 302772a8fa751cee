/*
 * Represents chat header events: leaderboard button clicks and header visibility changes.
 */
package tv.twitch.android.shared.chat.pub.events

sealed class ChatHeaderEvent {
    object LeaderboardButtonClicked : ChatHeaderEvent()
    data class ChatHeaderVisibilityUpdated(val isVisible: Boolean) : ChatHeaderEvent()
}
