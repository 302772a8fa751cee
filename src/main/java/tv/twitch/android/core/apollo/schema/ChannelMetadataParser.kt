/*
 * Two entry points build the same ChannelMetadata, one from the whole channel metadata query and
 * one from the stream and ad fragments that other queries select, and both hand the ad settings to
 * parseAdProperties. A missing piece anywhere along the way gives a null value or an empty tag
 * list instead of failing.
 */
package tv.twitch.android.core.apollo.schema

import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelMetadata
import tv.twitch.android.models.graphql.AdProperties
import tv.twitch.android.models.videos.VodMidrollType
import tv.twitch.gql.ChannelMetadataQuery
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragment
import tv.twitch.gql.fragment.AdPropertiesFragment

/**
 * Builds a channel's metadata: its ad settings, the software it streams with and the content tags
 * of the game it plays.
 */
class ChannelMetadataParser @Inject constructor() {

    fun parseChannelMetadata(data: ChannelMetadataQuery.Data): ChannelMetadata {
        // A null user or stream leaves the broadcaster software null and the content tags empty.
        val stream = data.user?.stream
        // Tag entries in this query may themselves be null, so mapNotNull drops them along with
        // null tag names.
        return ChannelMetadata(
            adProperties = parseAdProperties(data.user?.adPropertiesFragment),
            broadcasterSoftware = stream?.broadcasterSoftware,
            contentTags = stream?.game?.tags?.mapNotNull { it?.tagName } ?: emptyList()
        )
    }

    fun parseChannelMetadata(
        fragment: ActiveStreamResponseModelFragment?,
        adPropertiesFragment: AdPropertiesFragment?
    ): ChannelMetadata {
        // The stream is reached through three nested fragments; a null at any step gives a null
        // stream.
        val stream = fragment?.stream?.streamModelFragment?.streamModelWithoutChannelModelFragment
        // Unlike the query variant, these tag entries are non-null, so a plain map is enough.
        return ChannelMetadata(
            adProperties = parseAdProperties(adPropertiesFragment),
            broadcasterSoftware = stream?.broadcasterSoftware,
            contentTags = stream?.game?.tags?.map { it.tagName } ?: emptyList()
        )
    }

    /**
     * The server sends the numbers as strings; one that doesn't parse counts as absent.
     */
    private fun parseAdProperties(fragment: AdPropertiesFragment?): AdProperties {
        // Even with no ad properties the result is marked as loaded, and every other field keeps
        // its default.
        val properties = fragment?.adProperties ?: return AdProperties(hasLoaded = true)
        // Flags count only when explicitly true, so null gives false; for example, a break length
        // of "30" gives 30 and "abc" gives 0.
        return AdProperties(
            hasTurboDisabled = properties.hasTurboDisabled == true,
            hasVodAdsEnabled = properties.hasVodAdsEnabled == true,
            hasPrerollsDisabled = properties.hasPrerollsDisabled == true,
            vodArchiveMidrollType = VodMidrollType.toVodMidrollType(properties.vodArchiveMidrolls.orEmpty()),
            vodArchiveMidrollBreakLengthSeconds = properties.vodArchiveMidrollsBreakLength?.toIntOrNull() ?: 0,
            vodArchiveMidrollFrequencyMinutes = properties.vodArchiveMidrollsFrequency?.toLongOrNull() ?: 0,
            hasLoaded = true,
            requiredAge = properties.requiredAge?.toIntOrNull()
        )
    }
}
