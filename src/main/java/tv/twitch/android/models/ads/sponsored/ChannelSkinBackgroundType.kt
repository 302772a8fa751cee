/*
 * Closed set of two singleton background kinds, so a when over it can be exhaustive.
 */
package tv.twitch.android.models.ads.sponsored

sealed class ChannelSkinBackgroundType {
    object NotSupported: ChannelSkinBackgroundType()
    object SolidColor: ChannelSkinBackgroundType()
}
