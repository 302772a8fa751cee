/*
 * Links a numeric id and name to an optional watch party and stream.
 */
package tv.twitch.android.models.watchparties

import tv.twitch.android.models.streams.StreamModel

data class UserWatchPartyModel(
    val id: Int,
    val name: String,
    val watchParty: WatchPartyResult?,
    val streamModel: StreamModel?
)
