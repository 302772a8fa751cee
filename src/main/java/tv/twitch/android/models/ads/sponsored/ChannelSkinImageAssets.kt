/*
 * Pairs one image URL for dark mode with one for light mode.
 */
package tv.twitch.android.models.ads.sponsored

data class ChannelSkinImageAssets(
    val darkModeURL: String,
    val lightModeURL: String
)
