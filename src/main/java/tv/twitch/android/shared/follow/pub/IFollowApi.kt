/*
 * Contract for following and unfollowing channels and games and reading follow state. Channel and
 * list calls return RxJava Singles, while game follow calls report through listener callbacks.
 */
package tv.twitch.android.shared.follow.pub

import io.reactivex.Single

import tv.twitch.android.models.FollowModelResponse
import tv.twitch.android.models.GameModel

interface IFollowApi {
    fun followChannel(channelName: String, isViewerMature: Boolean): Single<FollowUserResponse>
    fun unfollowChannel(channelId: String): Single<Boolean>
    fun getChannelFollowState(channelName: String): Single<FollowModelResponse>
    fun getChannelFollowStateById(channelId: Int): Single<FollowModelResponse>
    /**
     * Both a String and a Long game id are taken, alongside the game name.
     */
    fun followGame(gameName: String, gameId: String, gameId2: Long, listener: SetFollowGameStateListener)
    fun unfollowGame(gameName: String, gameId: String, gameId2: Long, listener: SetFollowGameStateListener)
    fun getIsFollowingGame(gameName: String, gameId: String, listener: IsFollowGameListener)
    /**
     * Paging uses cursor; prevResponse, when given, is the earlier result that more follows may be
     * combined with; forceRefresh defaults to false.
     */
    fun getFollowsForCurrentUser(limit: Int, cursor: String? = null, prevResponse: CurrentUserFollowsQueryResponse? = null, forceRefresh: Boolean = false): Single<CurrentUserFollowsQueryResponse>
    fun getFollowedGames(limit: Int): Single<List<GameModel>>
    fun getFollowedAt(channelId: String): Single<FollowedAtResponse>

    data class FollowedAtResponse(val timeDateString: String?)
}
