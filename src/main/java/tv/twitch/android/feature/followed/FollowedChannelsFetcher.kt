/*
 * Loads the current user's follows a page at a time through IFollowApi for the shared
 * dynamic-content fetcher, which stores each page's followed users under the CHANNELS key. Paging
 * state lives in the base class: each successful page writes its hasMore flag and last cursor
 * there, and the next query sends that cursor back. hasMoreChannels reads that flag, while
 * userHasFollows is a separate one-item query.
 */
package tv.twitch.android.feature.followed

import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fetchers.NoParamDynamicContentFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.FollowedUserModel
import tv.twitch.android.shared.follow.pub.CurrentUserFollowsQueryResponse
import tv.twitch.android.shared.follow.pub.IFollowApi

/**
 * The followed channels that are offline, a page at a time from the current user's follows; live
 * channels are left to the live section.
 */
class FollowedChannelsFetcher @Inject constructor(
    private val followApi: IFollowApi
) : NoParamDynamicContentFetcher<CurrentUserFollowsQueryResponse, FollowType, FollowedUserModel>(
    RefreshPolicy.createDefault()
) {
    override fun getCacheKey(): FollowType = FollowType.CHANNELS

    override fun getTransformToCache(): (CurrentUserFollowsQueryResponse) -> List<FollowedUserModel> = {
        it.followedUsers
    }

    override fun getQuerySingle(cursor: String): Single<CurrentUserFollowsQueryResponse> {
        // An empty cursor goes out as null, which starts from the first page; each page asks for
        // PAGE_LIMIT (20) follows.
        return followApi.getFollowsForCurrentUser(
            PAGE_LIMIT,
            cursor.takeIf { it.isNotEmpty() },
            null,
            false
        ).doOnSuccess {
            // Runs before the subscriber's success, so the flag and cursor are already updated
            // when it sees the page.
            hasMoreContent = it.hasMore
            this.cursor = it.lastCursor
        }
    }

    fun hasMoreChannels(): Boolean = hasMoreContent() && !isRequestInFlight()

    /**
     * One follow, live or offline, is enough.
     */
    val userHasFollows: Maybe<Boolean>
        get() = followApi.getFollowsForCurrentUser(1, null, null, true)
            .map { it.followedUsers.isNotEmpty() }
            .toMaybe()

    companion object {
        private const val PAGE_LIMIT = 20
    }
}
