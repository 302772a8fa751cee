/*
 * Pages onboarding games into one cache key of the BaseFetcher. The first page (cursor null) zips
 * lookups of two named games with a top-games page so the named games lead, and later pages
 * request only top games using the saved cursor. Each page drops wrappers already cached, and top
 * games matching the two names are removed so they never repeat. fetchInitial resets cache and
 * cursor only when the refresh policy asks for it.
 */
package tv.twitch.android.feature.onboarding.game

import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.onboarding.OnboardingGameWrapper
import tv.twitch.android.shared.games.list.pub.GamesListApi
import tv.twitch.android.shared.games.pub.GamesApi

/**
 * Similar to [OnboardingGamesFetcher], but puts a fixed set of known games ahead of the top games.
 */
class MgstOnboardingGamesFetcher @Inject constructor(
    refreshPolicy: RefreshPolicy,
    private val gamesApi: GamesApi,
    private val gamesListApi: GamesListApi
) : BaseFetcher<String, OnboardingGameWrapper>(refreshPolicy), OnboardingGamesProvider {
    /**
     * Next-page token from the last top-games response; null makes the next query the first page
     * with the named games. Set only on success, so a failed request keeps it.
     */
    private var cursor: String? = null

    override fun fetchInitial(): Maybe<List<OnboardingGameWrapper>> {
        // Otherwise the cached list is served without any request.
        return if (shouldRefresh()) {
            reset()
            // Cleared after reset so the following fetchMore builds a first-page query again.
            cursor = null
            fetchMore()
        } else {
            Maybe.just(getCachedContent(CACHED_CONTENT_KEY))
        }
    }

    override fun fetchMore(): Maybe<List<OnboardingGameWrapper>> {
        // The refresh time is recorded inside the transform, so only after a page has arrived.
        return fetchTransformAndCache(CACHED_CONTENT_KEY, getQuerySingle(), { it.also { updateLastRefreshTime() } }, true)
    }

    override fun hasContent(): Boolean {
        // False for both a missing and an empty cached list.
        return !getCachedContent(CACHED_CONTENT_KEY).isNullOrEmpty()
    }

    /**
     * When [cursor] is null, fetch known games [GamesApi]. Get games from top game slot [GamesListApi]. If [cursor] is not null, only get top game slot.
     * Map results to strip any [OnboardingGameWrapper] that is already cached.
     */
    private fun getQuerySingle(): Single<List<OnboardingGameWrapper>> {
        // The branch is chosen when the Single is built, from the cursor at that moment.
        val topGamesSingle = if (cursor == null) {
            Single.zip(
                gamesApi.getGame(FREE_FIRE_GAME_NAME),
                gamesApi.getGame(PUBG_MOBILE_GAME_NAME),
                getTopGamesSingle()
            ) { freeFire, pubg, topGameResponse ->
                listOf(freeFire, pubg) + topGameResponse
            }
        } else {
            getTopGamesSingle()
        }

        return topGamesSingle
            .map { games ->
                val cachedContent = getCachedContent(CACHED_CONTENT_KEY) ?: listOf()
                // Read at map time so games cached by earlier pages are excluded; the set gives
                // fast membership checks by wrapper equality.
                val cachedContentSet = LinkedHashSet(cachedContent)
                // Example: cache holds [FreeFire, Pubg, A]; a later page [A, B] yields only [B].
                games.map(::OnboardingGameWrapper).filter { it !in cachedContentSet }
            }
    }

    private fun getTopGamesSingle(): Single<List<GameModel>> {
        return gamesListApi.getTopGames(TOP_GAMES_REQUEST_SIZE, cursor)
            .doOnSuccess { cursor = it.cursor }
            .map { response ->
                response.games
                    .filter { game ->
                        game.name.lowercase() != FREE_FIRE_GAME_NAME && game.name.lowercase() != PUBG_MOBILE_GAME_NAME
                    }
            }
    }

    private companion object {
        private const val CACHED_CONTENT_KEY = "mgst_ob_games"

        private const val FREE_FIRE_GAME_NAME = "free fire: battlegrounds"
        private const val PUBG_MOBILE_GAME_NAME = "pubg mobile"

        /**
         * Size per top-games request; a first page holds at most 26 items, the two named games
         * plus 24.
         */
        private const val TOP_GAMES_REQUEST_SIZE = 24
    }
}
