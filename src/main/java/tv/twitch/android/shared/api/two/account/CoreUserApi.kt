/*
 * Fetches user data over GraphQL. Each lookup hands a query to GraphQlService.singleForQuery along
 * with a lambda that turns the response data into models through the injected parsers, and returns
 * a Single. When an expected user or fragment is absent, the lambda throws a Throwable with a
 * short message. getUserId is the exception: it returns the raw id without throwing and forwards a
 * caller-chosen cache flag.
 */
package tv.twitch.android.shared.api.two.account

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreUserModelParser
import tv.twitch.android.models.LoggedInUserInfoModel
import tv.twitch.android.models.UserModel
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.user.pub.ICoreUserApi
import tv.twitch.gql.LoggedInUserQuery
import tv.twitch.gql.UserIdQuery
import tv.twitch.gql.UserbyLoginQuery
import tv.twitch.gql.UsersByIdsQuery

class CoreUserApi @Inject constructor(private val graphQlService: GraphQlService, private val userModelParser: CoreUserModelParser, private val loggedInUserInfoModelParser: LoggedInUserInfoModelParser) : ICoreUserApi {
    override fun getLoggedInUser(): Single<LoggedInUserInfoModel> {
        return graphQlService.singleForQuery(
            LoggedInUserQuery(),
            { data ->
                data.currentUser?.run {
                    // Both of currentUser's fragments go to the parser together; if currentUser is
                    // null, run yields null and the elvis throws.
                    loggedInUserInfoModelParser.fromCurrentUserModelFragment(
                        currentUserModelFragment,
                        userAccountModelFragment
                    )
                } ?: throw Throwable("no user found.")
            },
            true
        )
    }

    override fun getUser(username: String): Single<UserModel> {
        // A null user and a user without the fragment both reach the same throw.
        return graphQlService.singleForQuery(UserbyLoginQuery(Optional.Present(username)), { data ->
            data.user?.userModelFragment?.run { userModelParser.fromUserModelFragment(this) } ?: throw Throwable("no user found")
        },
                true)
    }

    override fun getUserId(login: String, withoutCache: Boolean): Single<String> {
        // Unlike the other lookups, this lambda never throws, so a missing user yields a null id
        // for singleForQuery to handle.
        return graphQlService.singleForQuery(UserIdQuery(Optional.Present(login)),
                { data -> data.user?.id },
                false, withoutCache)
    }

    /**
     * The result keeps the order of data.users, and a null users list throws. A single null entry
     * or missing fragment fails the whole list and names its position; for example, a null at
     * position 2 gives "no user found at index 2".
     */
    override fun getUsersByIds(userIds: List<String>): Single<List<UserModel>> {
        return graphQlService.singleForQuery(
            UsersByIdsQuery(Optional.Present(userIds)),
            { data ->
                (data.users ?: throw Throwable("no users with $userIds ids found")).mapIndexed { index, user ->
                    user?.userModelFragment?.run { userModelParser.fromUserModelFragment(this) }
                            ?: throw Throwable("no user found at index $index")
                }
            }
        )
    }
}
