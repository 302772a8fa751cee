/*
 * Groups a channel's id, login and display name into one value object.
 */
package tv.twitch.android.shared.moderation.strikestatus.models

data class Channel(
	val id: String,
	val login: String,
	val displayName: String,
)
