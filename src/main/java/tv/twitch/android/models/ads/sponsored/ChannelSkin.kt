/*
 * Immutable record tying a skin's campaign and activation identifiers to its audience policy and
 * facet.
 */
package tv.twitch.android.models.ads.sponsored

data class ChannelSkin(
    val campaignID: String,
    val campaignInstanceID: String,
    val activationID: String,
    val activationProgressionID: String,
    val adsAudiencePolicy: ChannelSkinAdsAudiencePolicy,
    val facet: ChannelSkinActivationFacet
)
