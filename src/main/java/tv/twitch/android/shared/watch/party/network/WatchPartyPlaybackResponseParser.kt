/*
 * Decides what a viewer can do with a watch party's playback and builds the matching
 * WatchPartyPlaybackResponse. Eligible requires every playback input to be present. Otherwise a
 * missing or negative eligibility picks between a Prime upsell and a region block, and anything
 * else is Unknown. Prime Video metadata is converted along the way, with episode or movie content
 * type chosen from the episode details.
 */
package tv.twitch.android.shared.watch.party.network

import javax.inject.Inject
import tv.twitch.android.models.watchparties.PrimeVideoContentMetadataModel
import tv.twitch.android.models.watchparties.PrimeVideoStarRating
import tv.twitch.android.models.watchparties.SdkInitParams
import tv.twitch.android.models.watchparties.WatchPartyContentType
import tv.twitch.android.models.watchparties.WatchPartyEpisodeDetails
import tv.twitch.android.models.watchparties.WatchPartyItemEligibility
import tv.twitch.android.models.watchparties.WatchPartyPlaybackInfo
import tv.twitch.android.models.watchparties.WatchPartyPlaybackResponse
import tv.twitch.gql.fragment.PrimeVideoContentMetadataFragment

class WatchPartyPlaybackResponseParser @Inject constructor() {

    /**
     * Helper function to parse [WatchPartyPlaybackResponse].
     */
    fun parsePlaybackResponse(
        eligibility: WatchPartyItemEligibility?,
        willShowPrimeUpsell: Boolean?,
        token: String?,
        deviceProxyBaseURL: String?,
        metaData: PrimeVideoContentMetadataFragment?,
        id: String?,
        itemID: String?,
        sdkInitData: SdkInit?,
    ): WatchPartyPlaybackResponse {
        // Branch order matters because the eligible check comes first. If canView is explicitly
        // true but another field is missing, say a null token, the second branch is skipped and
        // the result is Unknown.
        return when {
            eligibility != null
            && eligibility.canView == true
            && token != null
            && deviceProxyBaseURL != null
            && metaData != null
            && metaData.isParentalControlRestricted != null
            && id != null
            && itemID != null
            && sdkInitData != null
            && sdkInitData.wpSyncId != null -> {
                WatchPartyPlaybackResponse.Eligible(
                    token,
                    metaData.convert(),
                    WatchPartyPlaybackInfo(
                        deviceProxyBaseUrl = deviceProxyBaseURL,
                        watchPartyId = id,
                        titleId = itemID,
                        sdkInitParams = sdkInitData.let {
                            // The let only rewraps the value, and wpSyncId is smart-cast to
                            // non-null by the when condition above.
                            SdkInitParams(wpSyncId = sdkInitData.wpSyncId)
                        }
                    )
                )
            }
            // A null eligibility or a false canView both mean the user cannot view. A null canView
            // matches neither branch and ends in Unknown.
            eligibility == null
            || eligibility.canView == false -> {
                // Only an explicit true upsell flag shows the no-Prime prompt, while false or null
                // reports a region block.
                if (willShowPrimeUpsell == true) WatchPartyPlaybackResponse.ShowNoPrime
                else WatchPartyPlaybackResponse.RegionBlocked
            }
            else -> WatchPartyPlaybackResponse.Unknown
        }
    }

    private fun PrimeVideoContentMetadataFragment.convert(): PrimeVideoContentMetadataModel {
        // The inner return exits convert directly with episode metadata when complete details
        // exist. Otherwise the elvis operator falls back to movie metadata.
        return details?.onEpisodeDetails?.convert()?.let {
            return PrimeVideoContentMetadataModel(
                title = title,
                thumbnailUrl = thumbnailURL,
                contentType = WatchPartyContentType.Episode(it),
                description = summary.orEmpty(),
                contentAgeRating = contentRating.orEmpty(),
                cast = starring,
                genres = genres,
                isMature = isMature,
                isParentalControlRestricted = isParentalControlRestricted,
                starRating = primeVideoRating?.convert(),
                yearPublished = yearPublished
            )
        } ?: createMovieMetadata()
    }

    /**
     * Uses the same fields as the episode case, except that contentType is Movie. Description and
     * age rating default to empty strings when absent.
     */
    private fun PrimeVideoContentMetadataFragment.createMovieMetadata(): PrimeVideoContentMetadataModel = PrimeVideoContentMetadataModel(
        title = title,
        thumbnailUrl = thumbnailURL,
        contentType = WatchPartyContentType.Movie,
        description = summary.orEmpty(),
        contentAgeRating = contentRating.orEmpty(),
        cast = starring,
        genres = genres,
        isMature = isMature,
        isParentalControlRestricted = isParentalControlRestricted,
        starRating = primeVideoRating?.convert(),
        yearPublished = yearPublished
    )

    private fun PrimeVideoContentMetadataFragment.PrimeVideoRating.convert(): PrimeVideoStarRating {
        return PrimeVideoStarRating(
            starRating = stars.toFloat(),
            ratingCount = count
        )
    }

    /**
     * Needs series, season and episode all non-null. If any of them is missing, the fragment is
     * treated as a movie.
     */
    private fun PrimeVideoContentMetadataFragment.OnEpisodeDetails.convert(): WatchPartyEpisodeDetails? {
        return series?.let {
            season?.let { seasonNum ->
                episode?.let { episodeNum ->
                    WatchPartyEpisodeDetails(it, seasonNum, episodeNum)
                }
            }
        }
    }
}
