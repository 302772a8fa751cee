/*
 * Tracks page views for a game's video list. Each view is reported under screen browse_game and
 * subscreen videos, together with the injected game name and id.
 */
package tv.twitch.android.feature.category

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.videos.list.sectioned.PagedVideoListTracker
import tv.twitch.android.shared.videos.list.GAME_ID_EXTRA
import tv.twitch.android.shared.videos.list.GAME_NAME_EXTRA

class GamesPagedVideoListTracker @Inject constructor(
    pageViewTracker: PageViewTracker,
    @Named(GAME_NAME_EXTRA) private val gameName: String?,
    @Named(GAME_ID_EXTRA) private val gameId: String?
) : PagedVideoListTracker(screenName = "browse_game", pageViewTracker) {

    /**
     * pageViewTracker here is the inherited member, because the constructor parameter is not a
     * property. isPreview is forwarded as isFollowing, and either game field may be null.
     */
    override fun trackPageView(isPreview: Boolean?) {
        pageViewTracker.pageView(
            screenName,
            subScreen = "videos",
            game = gameName,
            gameId = gameId,
            isFollowing = isPreview
        )
    }

    companion object
}
