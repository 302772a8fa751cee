/*
 * Advertiser name, call-to-action text and link, plus a logo with per-theme images.
 */
package tv.twitch.android.models.ads.sponsored

data class ChannelSkinActivationFacetAdvertiser(
    val name: String,
    val ctaMessage: String,
    val ctaUrl: String,
    val logoAsset: ChannelSkinImageAssets
)
