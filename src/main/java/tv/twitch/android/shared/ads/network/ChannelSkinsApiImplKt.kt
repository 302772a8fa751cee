/*
 * Converts the generated ChannelSkinsQuery GraphQL types into the app's channel-skin models.
 * fromGQLQuery builds the viewer and channel render context. fromGQLChannelSkin builds the skin
 * from its audience policy, advertiser and placements, and uses the two private enum mappers on
 * each placement. The API implementation calls both on the same query data.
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
import tv.twitch.android.models.ads.sponsored.ChannelSkinRenderContext
import tv.twitch.gql.ChannelSkinsQuery
import tv.twitch.gql.type.SponsorshipBackgroundType
import tv.twitch.gql.type.SponsorshipLocation

/**
 * A missing link in any nullable chain defaults to false for the two ad-free flags and to an empty
 * string for the avatar URL and channel ID, so a context is returned even when the user or channel
 * is absent.
 */
internal fun ChannelSkinsQuery.Data.fromGQLQuery(): ChannelSkinRenderContext {
    val hasTurbo = currentUser?.hasTurbo ?: false
    val hasAdFree = user?.self?.subscriptionBenefit?.product?.hasAdFree ?: false
    val avatarUrl = user?.profileImageURL ?: ""
    val channelId = channel?.id ?: ""
    return ChannelSkinRenderContext(hasTurbo, hasAdFree, avatarUrl, channelId)
}

/**
 * Only ANDROID_BANNER is recognised. Every other location, including values this client does not
 * know, becomes NotSupported.
 */
private fun SponsorshipLocation.fromGQLLocation(): ChannelSkinLocation {
    return when (this) {
        SponsorshipLocation.ANDROID_BANNER -> ChannelSkinLocation.AndroidBanner
        else -> ChannelSkinLocation.NotSupported
    }
}

/**
 * Only SOLID_COLOR is recognised. Any other background type becomes NotSupported.
 */
private fun SponsorshipBackgroundType.fromGQLBackgroundType(): ChannelSkinBackgroundType {
    return when (this) {
        SponsorshipBackgroundType.SOLID_COLOR -> ChannelSkinBackgroundType.SolidColor
        else -> ChannelSkinBackgroundType.NotSupported
    }
}

internal fun ChannelSkinsQuery.ChannelSkin.fromGQLChannelSkin(): ChannelSkin {
    val adsAudiencePolicy = ChannelSkinAdsAudiencePolicy(
        showToTurbo = adsAudiencePolicy.shouldShowToTurbo,
        showToChannelSubs = adsAudiencePolicy.shouldShowToChannelSubscriber
    )

    val advertiser = ChannelSkinActivationFacetAdvertiser(
        name = advertiser.name,
        ctaMessage = advertiser.ctaMessage,
        ctaUrl = advertiser.ctaURL,
        logoAsset = ChannelSkinImageAssets(
            darkModeURL = advertiser.imageAsset.darkModeURL,
            lightModeURL = advertiser.imageAsset.lightModeURL
        )
    )

    // Placements keep their source order and count. Entries with an unrecognised location or
    // background are kept as NotSupported values, not dropped.
    val placements = placements.map { placement ->
        ChannelSkinPlacement(
            location = placement.location.fromGQLLocation(),
            backgroundType = placement.backgroundType.fromGQLBackgroundType(),
            hexColorCode = placement.colorHexCode
        )
    }

    val facet = ChannelSkinActivationFacet(
        advertiser = advertiser,
        placements = placements
    )

    // campaign and activationProgression are passed through directly. For campaignInstance and
    // activation, only their id is taken.
    return ChannelSkin(
        campaignID = campaign,
        campaignInstanceID = campaignInstance.id,
        activationID = activation.id,
        activationProgressionID = activationProgression,
        adsAudiencePolicy = adsAudiencePolicy,
        facet = facet
    )
}
