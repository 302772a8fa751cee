/*
 * Names two browse content kinds, each with the tracking string it reports.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist

enum class BrowseContentType(override val trackingString: String) : ExploreContentType {
    Categories("categories"),
    Streams("live_channels")
}
