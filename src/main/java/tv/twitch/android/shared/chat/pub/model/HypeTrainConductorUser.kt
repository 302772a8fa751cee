/*
 * Conductor identity; userId is private but still counts in generated equals and hashCode.
 */
package tv.twitch.android.shared.chat.pub.model

data class HypeTrainConductorUser(private val userId: String, val userDisplayName: String?, val userName: String?)
