/*
 * Fetches the user's followed games in a single request of up to 100 and caches the list unchanged
 * under the GAMES key. There is no paging, so after the first request ends the base fetcher sees
 * no more content.
 */
package tv.twitch.android.feature.followed

import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fetchers.NoParamDynamicContentFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.follow.pub.IFollowApi

class FollowedGamesFetcher @Inject constructor(private val followApi: IFollowApi) : NoParamDynamicContentFetcher<List<GameModel>, FollowType, GameModel>(
    RefreshPolicy.createDefault()
) {
    override fun getTransformToCache(): (List<GameModel>) -> List<GameModel> = { it }

    override fun getCacheKey(): FollowType {
        return FollowType.GAMES
    }

    override fun getQuerySingle(query: String): Single<List<GameModel>> {
        return followApi.getFollowedGames(100)
            .doFinally {
                // doFinally runs on success, error or disposal, so fetchMore returns empty after
                // any first attempt, even a failed one.
                hasMoreContent = false
            }
    }

    override fun fetchMore(): Maybe<List<GameModel>> {
        return if (hasMoreContent && !isRequestInFlight()) {
            fetchInitial()
        } else {
            Maybe.empty()
        }
    }
}
