/*
 * A session is either active for one channel and game, or inactive.
 */
package tv.twitch.android.shared.drops.pub.models

sealed class DropSession {
    data class Active(val channelId: String, val gameId: String, private val gameName: String) : DropSession()
    object Inactive : DropSession()
}
