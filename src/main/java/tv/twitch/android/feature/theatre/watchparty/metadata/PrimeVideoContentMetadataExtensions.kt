package tv.twitch.android.feature.theatre.watchparty.metadata

import android.content.Context

import tv.twitch.android.core.strings.R
import tv.twitch.android.models.watchparties.PrimeVideoContentMetadataModel
import tv.twitch.android.models.watchparties.WatchPartyContentType

/**
 * Episodes show the series name and movies their own title.
 */
fun PrimeVideoContentMetadataModel.getMetadataTitle(): String {
    return when (val type = contentType) {
        is WatchPartyContentType.Episode -> type.details.series
        WatchPartyContentType.Movie -> title
    }
}

/**
 * Only episodes get a details line, built from season, episode and title; movies have none.
 */
fun PrimeVideoContentMetadataModel.getMetadataDetails(context: Context): String? {
    return when (val type = contentType) {
        is WatchPartyContentType.Episode ->
            context.getString(
                R.string.watch_party_details_episode_format_only,
                type.details.season.toString(),
                type.details.episode.toString(),
                title
            )
        WatchPartyContentType.Movie -> null
    }
}
