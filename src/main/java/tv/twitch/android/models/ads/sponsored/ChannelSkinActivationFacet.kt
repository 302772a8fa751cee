/*
 * Groups one advertiser with the list of placements attached to it.
 */
package tv.twitch.android.models.ads.sponsored

data class ChannelSkinActivationFacet(
    val advertiser: ChannelSkinActivationFacetAdvertiser,
    val placements: List<ChannelSkinPlacement>
)
