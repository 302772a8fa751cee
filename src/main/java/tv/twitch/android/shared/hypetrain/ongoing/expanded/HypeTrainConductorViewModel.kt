/*
 * Holds one conductor's user name, display name, contribution count and badge URL, each nullable.
 */
package tv.twitch.android.shared.hypetrain.ongoing.expanded

data class HypeTrainConductorViewModel(val userName: String?,
                                       val displayName: String?,
                                       val contributions: Int?,
                                       val badgeUrl: String?)
