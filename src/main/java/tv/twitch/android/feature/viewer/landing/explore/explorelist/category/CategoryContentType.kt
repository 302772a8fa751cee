/*
 * Lists the three category content kinds, live streams, videos and clips, each with the tracking
 * string it supplies to ExploreContentType.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import tv.twitch.android.feature.viewer.landing.explore.explorelist.ExploreContentType

enum class CategoryContentType(override val trackingString: String) : ExploreContentType {
    Streams("category_live"),
    Videos("category_videos"),
    Clips("category_clips")
}
