/*
 * Builds a `VideoListTracker` for the explore video list fragment only. It uses two fixed tracking
 * strings, the injected game name and header, and the page view tracker.
 */
package tv.twitch.android.app.consumer.dagger.factory

import androidx.fragment.app.Fragment
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist.ExploreVideoListFragment
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.videos.list.GAME_NAME_EXTRA
import tv.twitch.android.shared.videos.list.VideoListTracker

class VideoListTrackerFactory @Inject constructor(
    private val fragment: Fragment,
    @Named private val header: String,
    @Named(GAME_NAME_EXTRA) private val game: String?,
    private val pageViewTracker: PageViewTracker,
) {
    /**
     * There are two failures, both `IllegalArgumentException`: a fragment other than
     * `ExploreVideoListFragment`, or that fragment with a null game name. A non-null game name is
     * passed through without any further check.
     */
    fun create(): VideoListTracker = when (fragment) {
        is ExploreVideoListFragment -> VideoListTracker(
            "browse_game",
            "browse_videos",
            game
                ?: throw IllegalArgumentException("GameName is required for video list"),
            header,
            pageViewTracker
        )
        else -> throw IllegalArgumentException(
            "Unsupported fragment type ${fragment::class.java.simpleName}. Provide instance in VideoListTrackerFactory"
        )
    }
}
