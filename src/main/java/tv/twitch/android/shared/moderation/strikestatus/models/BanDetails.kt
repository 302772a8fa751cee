package tv.twitch.android.shared.moderation.strikestatus.models

/**
 * reason is null when the response carries none.
 */
data class BanDetails(
	val reason: String?,
)
