/*
 * Carries the channel, party state, party ID and optional title ID for tracking a watch-party
 * session.
 */
package tv.twitch.android.feature.theatre.watchparty

import tv.twitch.android.models.watchparties.WatchPartyState

data class WatchPartiesSessionTrackingModel(
    val channelId: Int,
    val watchPartyState: WatchPartyState,
    val watchPartyId: String,
    val watchPartyTitleId: String?
)
