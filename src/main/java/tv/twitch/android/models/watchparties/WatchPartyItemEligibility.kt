/*
 * Holds whether an item can be viewed and why, both optional.
 */
package tv.twitch.android.models.watchparties

data class WatchPartyItemEligibility(val canView: Boolean? = null, val reason: String? = null)
