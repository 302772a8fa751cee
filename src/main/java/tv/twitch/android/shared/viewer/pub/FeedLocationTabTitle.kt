/*
 * Gives each feed location its tab's title. Live and clips locations, from discover or a category,
 * use their own kind's title, and both follows locations share the following title.
 */
package tv.twitch.android.shared.viewer.pub

import androidx.annotation.StringRes
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.feed.FeedLocation

/**
 * The title of the feed tab that shows [feedLocation].
 */
@StringRes
fun getTabTitleStringRes(feedLocation: FeedLocation): Int = when (feedLocation) {
    FeedLocation.DISCOVER_LIVE, FeedLocation.LIVE_CATEGORY -> R.string.live
    FeedLocation.DISCOVER_CLIPS, FeedLocation.CLIPS_CATEGORY -> R.string.clips
    FeedLocation.LIVE_FOLLOWS, FeedLocation.CLIPS_FOLLOWS -> R.string.following
}
