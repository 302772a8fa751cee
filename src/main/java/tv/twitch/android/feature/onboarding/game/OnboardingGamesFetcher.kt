/*
 * Pages top games for onboarding, wrapping each game and caching the pages under one key of the
 * BaseFetcher. Each request uses the cursor from the previous response, and each page is filtered
 * against what is already cached so duplicates across pages are dropped. fetchInitial reuses the
 * cache unless the refresh policy says to refresh, in which case it resets state and the cursor
 * and fetches the first page.
 */
package tv.twitch.android.feature.onboarding.game

import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.onboarding.OnboardingGameWrapper
import tv.twitch.android.shared.games.list.pub.GamesListApi

class OnboardingGamesFetcher @Inject constructor(refreshPolicy: RefreshPolicy, private val gamesApi: GamesListApi) : BaseFetcher<String, OnboardingGameWrapper>(refreshPolicy),
    OnboardingGamesProvider {
    /**
     * Next-page token; null requests the first page. Updated only on a successful response.
     */
    private var cursor: String? = null

    override fun fetchInitial(): Maybe<List<OnboardingGameWrapper>> {
        return if (shouldRefresh()) {
            reset()
            // Must follow reset so the refetch starts from the first page instead of continuing
            // after old results.
            cursor = null
            fetchMore()
        } else {
            Maybe.just(getCachedContent(CACHED_CONTENT_KEY))
        }
    }

    override fun fetchMore(): Maybe<List<OnboardingGameWrapper>> {
        val fetchSingle: Single<List<OnboardingGameWrapper>> = gamesApi.getTopGames(TOP_GAMES_LIST_PAGE_SIZE, cursor).doOnSuccess {
            // Cursor and refresh time are both updated before mapping, on every successful page.
            cursor = it.cursor
            updateLastRefreshTime()
        }.map { response ->
            val cachedContent = getCachedContent(CACHED_CONTENT_KEY) ?: mutableListOf()
            val contentSet = LinkedHashSet(cachedContent)
            // Example: cached [A, B] and a response [B, C] give [C].
            response.games.map(::OnboardingGameWrapper).filter { !contentSet.contains(it) }
        }

        return fetchTransformAndCache(
            CACHED_CONTENT_KEY,
            fetchSingle,
            { it },
            true)
    }

    override fun hasContent(): Boolean {
        val cachedContent = getCachedContent(CACHED_CONTENT_KEY)
        // False when nothing is cached yet or the cached list is empty.
        return cachedContent != null && cachedContent.isNotEmpty()
    }

    private companion object {
        const val CACHED_CONTENT_KEY = "ob_games"
        const val TOP_GAMES_LIST_PAGE_SIZE = 24
    }
}
