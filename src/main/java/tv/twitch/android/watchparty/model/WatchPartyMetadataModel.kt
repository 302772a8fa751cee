/*
 * Bundles a stream, its watch party and a channel name with display info taken from the party. By
 * default that info is built at construction.
 */
package tv.twitch.android.watchparty.model

import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.watchparties.WatchParty

data class WatchPartyMetadataModel(
    val streamModel: StreamModel,
    val watchPartyModel: WatchParty,
    val channelName: String,
    val info: Info? = Info.fromWatchParty(watchPartyModel)
) {
    data class Info(
        val title: String,
        val seasonNumber: Int?,
        val episodeNumber: Int?,
        val episodeTitle: String?
    ) {
        companion object {
            fun fromWatchParty(watchParty: WatchParty): Info {
                // With episode details, the series becomes the title and the party title becomes
                // the episode title. For example, series S, season 2, episode 5 and party title T
                // give Info(S, 2, 5, T). Without details, only the party title is set.
                return watchParty.episodeDetails?.let {
                    Info(
                        title = it.series,
                        seasonNumber = it.season,
                        episodeNumber = it.episode,
                        episodeTitle = watchParty.title
                    )
                } ?: Info(
                    title = watchParty.title,
                    seasonNumber = null,
                    episodeNumber = null,
                    episodeTitle = null
                )
            }
        }
    }
}
