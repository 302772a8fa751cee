/*
 * Holds the participant id and token for one call connection.
 */
package tv.twitch.android.shared.gueststar.pub.models

data class GuestStarCallConnectionModel(
    val participantId: String,
    val token: String
)
