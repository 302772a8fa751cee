/*
 * Tracks page views for a game's clips feed. Each view is reported under screen browse_game and
 * subscreen browse_clips, together with the injected game name and id.
 */
package tv.twitch.android.feature.category

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.TimeProfiler
import tv.twitch.android.shared.clips.list.ClipsFeedListTracker
import tv.twitch.android.shared.videos.list.GAME_ID_EXTRA
import tv.twitch.android.shared.videos.list.GAME_NAME_EXTRA

class GameClipsFeedListTracker @Inject constructor(
    @Named(GAME_NAME_EXTRA) private val gameName: String?,
    @Named(GAME_ID_EXTRA) private val gameId: String?,
    private val pageViewTracker: PageViewTracker,
    latencyTracker: LatencyTracker,
    timeProfiler: TimeProfiler
) : ClipsFeedListTracker("browse_game", pageViewTracker, latencyTracker, timeProfiler) {

    override fun getSubscreenName(): String = "browse_clips"

    override fun trackViewEvents(isPreview: Boolean?) {
        // The value of isPreview goes into the isFollowing argument. Null values of gameName,
        // gameId and isPreview are passed along as they are.
        pageViewTracker.pageView(screenName, subscreenName, gameName, gameId, isFollowing = isPreview)
    }

    companion object
}
