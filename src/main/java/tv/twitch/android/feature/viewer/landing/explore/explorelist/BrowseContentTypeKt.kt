/*
 * Looks up the BrowseContentType whose tracking string matches exactly, so "live_channels" gives
 * Streams.
 */
@file:JvmName("BrowseContentTypeKt")

package tv.twitch.android.feature.viewer.landing.explore.explorelist

fun toBrowseContentType(trackingString: String) = BrowseContentType.values().run {
    // Unmatched input throws instead of returning null.
    firstOrNull { it.trackingString == trackingString }
            ?: throw IllegalArgumentException("Tracking string $trackingString does not map to a BrowseContentType")
}
