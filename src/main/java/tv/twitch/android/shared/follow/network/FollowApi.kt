/*
 * Follow operations for channels and games run over GraphQL. Each method builds a generated query
 * or mutation and hands it to the injected service, along with a transform that turns the response
 * data into a domain result. Channel and list operations return Rx Singles. Game follow checks and
 * changes instead report through listener callbacks, where any request failure becomes an
 * unknown-error response. Shared state is limited to the injected parsers and one reusable
 * transform for follow-state queries, so calls need no particular order.
 */
package tv.twitch.android.shared.follow.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.core.apollo.schema.FollowingInfoParser
import tv.twitch.android.models.FollowModelResponse
import tv.twitch.android.models.GameModel
import tv.twitch.android.network.KrakenApi
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.network.retrofit.ErrorResponse
import tv.twitch.android.shared.follow.pub.CurrentUserFollowsQueryResponse
import tv.twitch.android.shared.follow.pub.FollowUserResponse
import tv.twitch.android.shared.follow.pub.IFollowApi
import tv.twitch.android.shared.follow.pub.IsFollowGameListener
import tv.twitch.android.shared.follow.pub.SetFollowGameStateListener
import tv.twitch.android.shared.viewer.network.FollowResponseParser
import tv.twitch.gql.CurrentUserFollowsQuery
import tv.twitch.gql.FollowGameMutation
import tv.twitch.gql.FollowUserMutation
import tv.twitch.gql.FollowedGamesQuery
import tv.twitch.gql.FollowedUserAtQuery
import tv.twitch.gql.IsFollowingGameQuery
import tv.twitch.gql.IsFollowingUserQuery
import tv.twitch.gql.UnfollowGameMutation
import tv.twitch.gql.UnfollowUserMutation

class FollowApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val currentUserFollowsQueryResponseParser: CurrentUserFollowsQueryResponseParser,
    private val gameModelParser: CoreGameModelParser,
    private val followResponseParser: FollowResponseParser,
    private val followingInfoParser: FollowingInfoParser
) : IFollowApi {

    /**
     * Used by both channel follow-state lookups. It yields null when the response has no user or
     * no following-info fragment, otherwise the parsed follow model.
     */
    private val followResponseTransform = { data: IsFollowingUserQuery.Data ->
        data.user?.userFollowingInfoFragment?.let { userFollowingInfoFragment ->
            followingInfoParser.parseFollowingInfoFragment(userFollowingInfoFragment)
        }
    }

    override fun getChannelFollowState(channelName: String): Single<FollowModelResponse> {
        return graphQlService.singleForQuery(
            IsFollowingUserQuery(login = Optional.present(channelName)),
            followResponseTransform
        )
    }

    /**
     * Same query as the lookup by name, but keyed by the numeric id sent as a string, so 12345
     * becomes "12345".
     */
    override fun getChannelFollowStateById(userId: Int): Single<FollowModelResponse> {
        return graphQlService.singleForQuery(
            IsFollowingUserQuery(id = Optional.present(userId.toString())),
            followResponseTransform
        )
    }

    override fun followChannel(targetId: String, disableNotifications: Boolean): Single<FollowUserResponse> {
        // The transform returns from the mutation lambda through the labelled return, so the first
        // matching branch decides the result.
        return graphQlService.singleForMutation(FollowUserMutation(targetId = targetId, disableNotifications = disableNotifications)) { data ->
            val wereNotificationsDisabled =
                data.followUser?.follow?.disableNotifications ?: true

            // A non-null error wins over any follow data, and its code is mapped by the response
            // parser.
            data.followUser?.error?.let { error ->
                return@singleForMutation FollowUserResponse.Error(followResponseParser.mapFollowUserError(error.code))
            }

            // Success carries the inverse flag, whether notifications are on. For example,
            // disableNotifications false gives Success(true).
            return@singleForMutation FollowUserResponse.Success(!wereNotificationsDisabled)
        }
    }


    override fun unfollowChannel(targetId: String): Single<Boolean> {
        // Resolves to the disableNotifications value on the returned follow, or false when the
        // follow or the payload is missing.
        return graphQlService.singleForMutation(UnfollowUserMutation(targetId = targetId)) { response ->
            return@singleForMutation response.unfollowUser?.follow?.disableNotifications ?: false
        }
    }

    override fun getIsFollowingGame(
        username: String,
        game: String,
        callback: IsFollowGameListener
    ) {

        // Only the game name goes into the query; the username is just echoed back to the
        // callback. The game counts as followed when followedAt is neither null nor blank.
        graphQlService.query(
            IsFollowingGameQuery(name = game),
            object : GraphQlCallback<Boolean> {
                override fun onRequestSucceeded(response: Boolean) {
                    callback.onSuccess(username, game, response)
                }

                override fun onRequestFailed() {
                    callback.onError(
                        username,
                        game,
                        ErrorResponse.create(KrakenApi.ErrorType.UnknownError)
                    )
                }
            }, { data ->
            !data.game?.self?.follow?.followedAt.isNullOrBlank()
        })
    }

    override fun followGame(
        username: String,
        gameName: String,
        gameId: Long,
        callback: SetFollowGameStateListener
    ) {

        // The game id is sent as its decimal string. On success the callback gets the name from
        // the server's game model, but on failure it gets the caller's gameName. The third
        // argument, true, marks this as a follow.
        graphQlService.mutate(
            FollowGameMutation(gameId.toString()),
            object : GraphQlCallback<GameModel> {
                override fun onRequestSucceeded(response: GameModel) {
                    callback.onSuccess(username, response.name, true)
                }

                override fun onRequestFailed() {
                    callback.onError(
                        username,
                        gameName,
                        true,
                        ErrorResponse.create(KrakenApi.ErrorType.UnknownError)
                    )
                }
            }) { data ->
            gameModelParser.parseGameModel(data.followGame?.game?.gameModelFragment)
        }

    }

    override fun unfollowGame(
        username: String,
        gameName: String,
        gameId: Long,
        callback: SetFollowGameStateListener
    ) {

        // Mirrors followGame with false as the state flag, parsing the game from the unfollow
        // payload instead.
        graphQlService.mutate(
            UnfollowGameMutation(gameId.toString()),
            object : GraphQlCallback<GameModel> {
                override fun onRequestSucceeded(response: GameModel) {
                    callback.onSuccess(username, response.name, false)
                }

                override fun onRequestFailed() {
                    callback.onError(
                        username,
                        gameName,
                        false,
                        ErrorResponse.create(KrakenApi.ErrorType.UnknownError)
                    )
                }
            }) { data ->
            gameModelParser.parseGameModel(data.unfollowGame?.game?.gameModelFragment)
        }
    }

    override fun getFollowsForCurrentUser(
        limit: Int,
        cursor: String?,
        response: CurrentUserFollowsQueryResponse?,
        showOnlineChannels: Boolean
    ): Single<CurrentUserFollowsQueryResponse> {
        // A null cursor is left out of the query by presentIfNotNull, while limit is always sent.
        // The parser also receives the earlier response and the online-only flag. networkFirst is
        // set, as in the other list queries.
        return graphQlService.singleForQuery(
            CurrentUserFollowsQuery(
                limit = Optional.Present(limit), cursor = Optional.presentIfNotNull(cursor)
            ),
            {
                currentUserFollowsQueryResponseParser.parseCurrentUserFollowsQueryResponse(
                    it,
                    response,
                    showOnlineChannels
                )
            },
            networkFirst = true
        )
    }

    override fun getFollowedGames(limit: Int): Single<List<GameModel>> {
        return graphQlService.singleForQuery(
            FollowedGamesQuery(
                first = Optional.Present(limit)
            ), {
                // The result is null when the user, followed games or node list is missing.
                // mapNotNull drops null nodes and any entry the parser maps to null, tagging
                // parsed games with "following".
                it.currentUser?.followedGames?.nodes?.mapNotNull {
                    gameModelParser.parseGameModel("following", it?.gameModelFragment)
                }
            },
            networkFirst = true
        )
    }

    override fun getFollowedAt(channelName: String): Single<IFollowApi.FollowedAtResponse> {
        return graphQlService.singleForQuery(
            FollowedUserAtQuery(
                user = Optional.Present(channelName)
            ), {
                // followedAt stays null when the user or follower record is absent, and it is
                // wrapped unchanged rather than treated as an error.
                val followedAt = it.user?.self?.follower?.followedAt
                IFollowApi.FollowedAtResponse(followedAt)
            },
            networkFirst = true
        )
    }
}
