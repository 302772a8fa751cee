/*
 * Combines a location, a background kind and an optional hex color, which callers must handle when
 * null.
 */
package tv.twitch.android.models.ads.sponsored

data class ChannelSkinPlacement(
    val location: ChannelSkinLocation,
    val backgroundType: ChannelSkinBackgroundType,
    val hexColorCode: String?
)
