/*
 * Combines a channel with optional ban, timeout and warning details, each possibly null.
 */
package tv.twitch.android.shared.moderation.strikestatus.models

data class StrikeStatusDetails(
	val channel: Channel,
	val ban: BanDetails?,
	val timeout: TimeoutDetails?,
	val warning: WarningDetails?
)
