package tv.twitch.android.feature.category

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.videos.list.sectioned.PagedVideoListTracker

class GamesPagedVideoListTracker @Inject constructor(
    pageViewTracker: PageViewTracker,
    @Named private val gameName: String?,
    @Named private val gameId: String?
) : PagedVideoListTracker(screenName = "browse_game", pageViewTracker) {

    override fun trackPageView(isPreview: Boolean?) {
        // Game name and id are reported in the channel name and id fields; either may be null.
        pageViewTracker.pageView(
            screenName,
            subscreenName = "videos",
            channelName = gameName,
            channelId = gameId,
            isPreview = isPreview
        )
    }

    companion object
}
