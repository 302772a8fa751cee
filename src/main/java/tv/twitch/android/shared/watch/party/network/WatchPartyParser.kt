/*
 * Converts watch party session nodes from two GraphQL queries into app models. For the user query
 * it copies session fields into WatchParty and translates GraphQL enums into their model
 * counterparts. For the playback query it gathers eligibility, player and item fields, decodes the
 * base64 sdkInit payload into SdkInit through Gson, and lets WatchPartyPlaybackResponseParser
 * decide the outcome. A null session yields null from both entry points.
 */
package tv.twitch.android.shared.watch.party.network

import android.util.Base64
import com.google.gson.Gson
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import javax.inject.Inject
import tv.twitch.android.models.watchparties.WatchParty
import tv.twitch.android.models.watchparties.WatchPartyEpisodeDetails
import tv.twitch.android.models.watchparties.WatchPartyItemEligibility
import tv.twitch.android.models.watchparties.WatchPartyPlaybackResponse
import tv.twitch.android.models.watchparties.WatchPartyItemType as ModelsWatchPartyItemType
import tv.twitch.android.models.watchparties.WatchPartyState as ModelsWatchPartyState
import tv.twitch.gql.UserByIdWatchPartyQuery
import tv.twitch.gql.WatchPartyPlaybackTokenQuery
import tv.twitch.gql.type.WatchPartyItemType
import tv.twitch.gql.type.WatchPartyState

class WatchPartyParser @Inject constructor(
    private val playbackResponseParser: WatchPartyPlaybackResponseParser,
    private val gson: Gson
) {

    /**
     * Item fields all come from decoration.item and are null when it is absent. The title falls
     * back to the session title, so a session without an item still has a title if the session
     * provides one.
     */
    fun parseWatchParty(session: UserByIdWatchPartyQuery.Session?): WatchParty? {
        return session?.let { nonNullSession ->
            WatchParty(
                id = nonNullSession.id,
                state = nonNullSession.state.convert(),
                titleId = nonNullSession.decoration?.item?.id,
                type = nonNullSession.decoration?.item?.type?.convert(),
                title = nonNullSession.decoration?.item?.title ?: nonNullSession.title,
                thumbnailUrl = nonNullSession.decoration?.item?.thumbnailURL,
                primeVideoLink = nonNullSession.decoration?.item?.primeVideoLink,
                episodeDetails = nonNullSession.decoration?.item?.details?.onEpisodeDetails?.convert(),
                viewerCount = nonNullSession.viewersCount
            )
        }
    }

    /**
     * Each argument is passed as null when its part of the path is missing, and the playback
     * parser turns those nulls into a non-eligible outcome.
     */
    fun parsePlaybackResponse(session: WatchPartyPlaybackTokenQuery.Session?): WatchPartyPlaybackResponse? {
        return session?.let { nonNullSession ->
            playbackResponseParser.parsePlaybackResponse(
                eligibility = nonNullSession.decoration?.item?.self?.eligibility?.convert(),
                willShowPrimeUpsell = nonNullSession.decoration?.item?.self?.willShowPrimeUpsell,
                token = nonNullSession.decoration?.player?.token,
                deviceProxyBaseURL = nonNullSession.decoration?.player?.deviceProxyBaseURL,
                id = nonNullSession.id,
                itemID = nonNullSession.decoration?.item?.id,
                sdkInitData = nonNullSession.decoration?.player?.sdkInit?.let {
                    // sdkInit is a base64 string whose decoded bytes are JSON. Android's
                    // Base64.decode throws IllegalArgumentException on malformed input, and the
                    // exception propagates out of this parser.
                    val inputStream = ByteArrayInputStream(Base64.decode(it.toByteArray(), Base64.DEFAULT))
                    gson.fromJson(InputStreamReader(inputStream), SdkInit::class.java)
                },
                metaData = nonNullSession.decoration?.item?.primeVideoContentMetadataFragment
            )
        }
    }

    /**
     * UNKNOWN__ is Apollo's catch-all for server values this client does not know. It throws
     * instead of mapping to UNKNOWN, so a new server state aborts parsing.
     */
    private fun WatchPartyState.convert(): ModelsWatchPartyState {
        return when (this) {
            WatchPartyState.HYPE_IN -> ModelsWatchPartyState.HYPE_IN
            WatchPartyState.IN_PROGRESS -> ModelsWatchPartyState.IN_PROGRESS
            WatchPartyState.OFFLINE -> ModelsWatchPartyState.OFFLINE
            WatchPartyState.UNKNOWN -> ModelsWatchPartyState.UNKNOWN
            WatchPartyState.UNKNOWN__ -> throw IllegalArgumentException("Unknown enum value: $this")
        }
    }

    /**
     * Item types map one to one, and UNKNOWN__ throws here as well.
     */
    private fun WatchPartyItemType.convert(): ModelsWatchPartyItemType {
        return when (this) {
            WatchPartyItemType.EPISODE -> ModelsWatchPartyItemType.EPISODE
            WatchPartyItemType.MOVIE -> ModelsWatchPartyItemType.MOVIE
            WatchPartyItemType.SEASON -> ModelsWatchPartyItemType.SEASON
            WatchPartyItemType.SERIES -> ModelsWatchPartyItemType.SERIES
            WatchPartyItemType.UNKNOWN -> ModelsWatchPartyItemType.UNKNOWN
            WatchPartyItemType.UNKNOWN__ -> throw IllegalArgumentException("Unknown enum value: $this")
        }
    }

    /**
     * Details exist only when series, season and episode are all present. For example, a missing
     * season number yields null even if series and episode are set.
     */
    private fun UserByIdWatchPartyQuery.OnEpisodeDetails.convert(): WatchPartyEpisodeDetails? {
        return series?.let { seriesName ->
            season?.let { seasonNumber ->
                episode?.let { episodeNumber ->
                    WatchPartyEpisodeDetails(seriesName, seasonNumber, episodeNumber)
                }
            }
        }
    }

    /**
     * Copies canView and reason unchanged into the model that the playback parser checks.
     */
    private fun WatchPartyPlaybackTokenQuery.Eligibility.convert(): WatchPartyItemEligibility {
        return WatchPartyItemEligibility(
            canView = canView,
            reason = reason
        )
    }
}
