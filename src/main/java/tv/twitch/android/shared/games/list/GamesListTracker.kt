/*
 * Records analytics for a games (categories) list screen: page views, per-game impressions and
 * taps, tag taps, and page-load latency. Impression and tap calls take the game's tracking info
 * and forward it to the impression/click tracker under the fixed page name. A game whose tracking
 * info is null produces no event. Latency uses one named timer shared by startLatencyTimers and
 * stopLatencyTimers, so a start must come before the matching stop.
 */
package tv.twitch.android.shared.games.list

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.models.FilterableContentTrackingInfo
import tv.twitch.android.models.discovery.TapTargetType
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.TimeProfiler
import tv.twitch.android.shared.filterable.content.BrowseSortMethod
import tv.twitch.android.shared.filterable.content.tracking.FilterableImpressionClickTracker
import tv.twitch.android.shared.ui.cards.game.GameViewModel

class GamesListTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val latencyTracker: LatencyTracker,
    private val filterableImpressionClickTracker: FilterableImpressionClickTracker,
    @Named("screenName") private val screenName: String,
    private val timeProfiler: TimeProfiler
) {

    fun trackPageViewed() {
        pageViewTracker.pageView(screenName, PAGE)
    }

    /**
     * The copy sets isNewGame from showNewPill, so the impression records whether the "new" pill
     * was shown; the stored tracking info itself is not changed.
     */
    fun trackGameViewed(game: GameViewModel, hasFilters: Boolean, position: Int, sortOption: BrowseSortMethod) {
        game.gameModel.trackingInfo
            ?.copy(isNewGame = game.showNewPill)
            ?.let { filterableImpressionClickTracker.onItemImpression(it, hasFilters, position, PAGE, filterableContentSortMethod = sortOption) }
    }

    fun trackTapGame(game: GameViewModel, isCarousel: Boolean, index: Int, sortType: BrowseSortMethod) {
        game.gameModel.trackingInfo
            ?.copy(isNewGame = game.showNewPill)
            ?.let { filterableImpressionClickTracker.onItemClicked(it, TapTargetType.GAME_BOXART, isCarousel, index, PAGE, filterableContentSortMethod = sortType) }
    }

    /**
     * Unlike game taps, tag taps forward the tracking info as is, with no isNewGame override and
     * no sort method.
     */
    fun trackTapTag(game: GameViewModel, tag: CuratedTag, isCarousel: Boolean, index: Int) {
        game.gameModel.trackingInfo?.let { trackingInfo -> filterableImpressionClickTracker.onTagClicked(trackingInfo, tag, isCarousel, index, PAGE) }
    }

    fun startLatencyTimers() {
        timeProfiler.startTimer(PAGE_LOADED_TIMER)
    }

    /**
     * The timer is ended on every call, so a stop with hasResultsOrPageError false discards the
     * measurement. An event is sent only when endTimer returns a value and the flag is true.
     */
    fun stopLatencyTimers(hasResultsOrPageError: Boolean) {
        timeProfiler.endTimer(PAGE_LOADED_TIMER)?.let {
            if (hasResultsOrPageError) latencyTracker.latencyEventPageLoaded(it, "browse", "browse_categories")
        }
    }

    companion object {
        /**
         * Page name shared by the page view and every impression, tap and tag event.
         */
        private const val PAGE = "categories"

        private const val PAGE_LOADED_TIMER = "page_loaded_games"
    }
}
