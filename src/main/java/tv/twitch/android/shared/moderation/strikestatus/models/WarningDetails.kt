/*
 * Describes a warning with its cited chat rules and an optional reason.
 */
package tv.twitch.android.shared.moderation.strikestatus.models

data class WarningDetails(
	val chatRulesCited: List<String>,
	val reason: String?
)
