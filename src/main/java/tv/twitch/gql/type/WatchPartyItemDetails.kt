/*
 * Declares the Apollo union type WatchPartyItemDetails, listing EpisodeDetails, MovieDetails,
 * SeasonDetails and SeriesDetails as its members.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class WatchPartyItemDetails {
  companion object {
    val type: UnionType = UnionType(
        "WatchPartyItemDetails",
        EpisodeDetails.type, MovieDetails.type, SeasonDetails.type,
            SeriesDetails.type
    )
  }
}
