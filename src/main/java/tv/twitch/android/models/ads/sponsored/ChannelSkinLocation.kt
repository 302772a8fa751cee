/*
 * Closed set of two singleton locations, so a when over it can be exhaustive.
 */
package tv.twitch.android.models.ads.sponsored

sealed class ChannelSkinLocation {
    object NotSupported: ChannelSkinLocation()
    object AndroidBanner: ChannelSkinLocation()
}
