/*
 * Holds the feed as a mutable, ordered list of panels; each instance built with the default gets
 * its own new empty list.
 */
package tv.twitch.android.shared.creator.home.feed.data

data class CreatorHomeFeed(
    val panels: MutableList<CreatorHomeFeedPanel> = ArrayList()
)
