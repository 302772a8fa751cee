/*
 * Turns a creator-sponsorships PubSub event into a ChannelSkinsResponse. It builds the same
 * ChannelSkin model as the GraphQL path, but from string-typed PubSub fields. The parser picks the
 * first activation progression that is enabled and of the channel-skin activation type. It returns
 * ChannelSkinUnavailable when the campaign instance ID, such a progression, or that progression's
 * channel-skin facet is missing. A successful parse is wrapped as PubSubUpdate, which has no
 * render context, unlike the query result.
 */
package tv.twitch.android.shared.ads.network

import tv.twitch.android.models.ads.sponsored.ChannelSkin
import tv.twitch.android.models.ads.sponsored.ChannelSkinActivationFacet
import tv.twitch.android.models.ads.sponsored.ChannelSkinActivationFacetAdvertiser
import tv.twitch.android.models.ads.sponsored.ChannelSkinAdsAudiencePolicy
import tv.twitch.android.models.ads.sponsored.ChannelSkinBackgroundType
import tv.twitch.android.models.ads.sponsored.ChannelSkinImageAssets
import tv.twitch.android.models.ads.sponsored.ChannelSkinLocation
import tv.twitch.android.models.ads.sponsored.ChannelSkinPlacement
import tv.twitch.android.models.ads.sponsored.CreatorSponsorshipsPubSubEvent
import tv.twitch.android.shared.ads.pub.network.ChannelSkinsResponse
import javax.inject.Inject

/**
 * Both values are compared with == against PubSub strings, so they must match exactly, including
 * case.
 */
private const val ACTIVE_ACTIVATION_PROGRESSION_STATE = "ENABLED"
private const val CHANNEL_SKIN_ACTIVATION_TYPE = "ACTIVATION_TYPE_CHANNEL_SKIN"

class CreatorSponsorshipsPubSubParser @Inject constructor(
) {
    fun parseChannelSkinUpdate(event: CreatorSponsorshipsPubSubEvent): ChannelSkinsResponse {
        // A missing campaign ID falls back to an empty string and does not stop parsing, unlike
        // the campaign instance ID on the next line.
        val campaignId = event.data?.campaignInstance?.campaign?.id ?: ""
        val campaignInstanceId = event.data?.campaignInstance?.id
            ?: return ChannelSkinsResponse.ChannelSkinUnavailable

        // firstOrNull takes the earliest match in list order. For example, with progressions
        // [DISABLED skin, ENABLED skin, ENABLED skin], the second is used and the third is
        // ignored.
        val activeActivationProgression = event.data?.campaignInstance?.activationProgressions
            ?.firstOrNull { it.state == ACTIVE_ACTIVATION_PROGRESSION_STATE && it.activation.type == CHANNEL_SKIN_ACTIVATION_TYPE }
            ?: return ChannelSkinsResponse.ChannelSkinUnavailable
        val activationId = activeActivationProgression.activation.id
        val activationProgressionId = activeActivationProgression.id
        // The two IDs above are read before this check, but nothing is returned when the facet has
        // no channel skin.
        val channelSkin = activeActivationProgression.activation.facet.channelSkin
            ?: return ChannelSkinsResponse.ChannelSkinUnavailable

        // The audience policy comes from the activation itself, not from the channel-skin facet.
        val adsAudiencePolicy = ChannelSkinAdsAudiencePolicy(
            activeActivationProgression.activation.adsAudiencePolicy.showToTurbo,
            activeActivationProgression.activation.adsAudiencePolicy.showToChannelSubs
        )
        val advertiser = ChannelSkinActivationFacetAdvertiser(
            channelSkin.advertiser.name,
            channelSkin.advertiser.ctaMessage,
            channelSkin.advertiser.ctaUrl,
            ChannelSkinImageAssets(
                channelSkin.advertiser.imageAsset.darkModeUrl,
                channelSkin.advertiser.imageAsset.lightModeUrl
            )
        )
        // As in the GraphQL mapping, location and background strings that are not recognised are
        // kept as NotSupported placements, in their original order.
        val placements = channelSkin.placements.map { placement ->
            ChannelSkinPlacement(
                placement.location.fromPubSubLocation(),
                placement.backgroundType.fromPubSubBackgroundType(),
                placement.colorHexCode,
            )
        }
        val facet = ChannelSkinActivationFacet(advertiser, placements)

        return ChannelSkinsResponse.PubSubUpdate(
            ChannelSkin(
                campaignId,
                campaignInstanceId,
                activationId,
                activationProgressionId,
                adsAudiencePolicy,
                facet
            )
        )
    }

    /**
     * PubSub sends prefixed names such as LOCATION_ANDROID_BANNER, so it needs these string
     * mappers rather than the GraphQL enum ones. Any other string, including a lowercase form of
     * the same name, maps to NotSupported.
     */
    private fun String.fromPubSubLocation(): ChannelSkinLocation {
        return when (this) {
            "LOCATION_ANDROID_BANNER" -> ChannelSkinLocation.AndroidBanner
            else -> ChannelSkinLocation.NotSupported
        }
    }

    private fun String.fromPubSubBackgroundType(): ChannelSkinBackgroundType {
        return when (this) {
            "BACKGROUND_TYPE_SOLID_COLOR" -> ChannelSkinBackgroundType.SolidColor
            else -> ChannelSkinBackgroundType.NotSupported
        }
    }
}
