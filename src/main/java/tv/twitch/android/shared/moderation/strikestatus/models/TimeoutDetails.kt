/*
 * Describes a timeout whose expiry time and reason may each be absent.
 */
package tv.twitch.android.shared.moderation.strikestatus.models

import java.util.Date

data class TimeoutDetails(
	val expiresAt: Date?,
	val reason: String?,
)
