/*
 * Pages through the current user's follows for the per-channel notification list, requesting 100
 * per page. It caches each page's followed users under one fixed key. Every successful response
 * updates hasMoreContent and the cursor that drive the next request.
 */
package tv.twitch.android.settings.notifications.channels

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fetchers.NoParamDynamicContentFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.FollowedUserModel
import tv.twitch.android.shared.follow.pub.CurrentUserFollowsQueryResponse
import tv.twitch.android.shared.follow.pub.IFollowApi

class FollowedChannelNotificationsFetcher @Inject constructor(
    private val followApi: IFollowApi,
    refreshPolicy: RefreshPolicy
) : NoParamDynamicContentFetcher<CurrentUserFollowsQueryResponse, String, FollowedUserModel>(refreshPolicy) {

    override fun getCacheKey(): String = KEY

    override fun getQuerySingle(cursor: String): Single<CurrentUserFollowsQueryResponse> =
        followApi.getFollowsForCurrentUser(DEFAULT_PAGE_SIZE, cursor.ifEmpty { null }, null, true).doOnSuccess {
            hasMoreContent = it.hasMore
            this.cursor = it.lastCursor
        }

    override fun getTransformToCache(): (CurrentUserFollowsQueryResponse) -> List<FollowedUserModel> {
        return { it.followedUsers }
    }

    companion object {
        private const val KEY = "followed_channels_notification_request_key"
        private const val DEFAULT_PAGE_SIZE = 100
    }
}
