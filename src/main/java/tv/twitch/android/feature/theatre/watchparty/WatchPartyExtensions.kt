/*
 * Builds display strings for a watch party's content metadata, choosing by item type.
 */
package tv.twitch.android.feature.theatre.watchparty

import android.content.Context

import tv.twitch.android.core.strings.R
import tv.twitch.android.models.watchparties.WatchParty
import tv.twitch.android.models.watchparties.WatchPartyItemType
import tv.twitch.android.util.NullableUtils

fun WatchParty.getContentMetadataTitle(): String {
    return when (type) {
        // If episode details are missing, an episode gives an empty string. Types other than
        // episode and movie also give an empty string.
        WatchPartyItemType.EPISODE -> episodeDetails?.series ?: ""
        WatchPartyItemType.MOVIE -> title
        else -> ""
    }
}

fun WatchParty.getContentMetadataDetails(context: Context): String? {
    return when (type) {
        // Only an episode with both a title and episode details gets the formatted season, episode
        // and title line. Everything else returns null.
        WatchPartyItemType.EPISODE ->
            NullableUtils.ifNotNull(title, episodeDetails) { title, episodeDetails ->
                context.getString(
                    R.string.watch_party_details_episode_format_only,
                    episodeDetails.season.toString(),
                    episodeDetails.episode.toString(),
                    title
                )
            }
        else -> null
    }
}
