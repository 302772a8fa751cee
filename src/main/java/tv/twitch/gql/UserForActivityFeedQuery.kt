/*
 * Describes a GraphQL query that loads one user record by ID, together with the
 * self.follower.followedAt fields. The generated variables adapter writes channelId, which the
 * document passes to user(id:). The response adapter then fills Data, whose User combines a
 * ChannelModelFragment with the nested Self and Follower types. Each level of that chain is
 * nullable, so a missing user, self or follower ends as null at the level where data stops.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import java.io.IOException

import tv.twitch.gql.adapter.UserForActivityFeedQuery_ResponseAdapter
import tv.twitch.gql.adapter.UserForActivityFeedQuery_VariablesAdapter
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.selections.UserForActivityFeedQuerySelections

data class UserForActivityFeedQuery(
    val channelId: String,
) : Query<UserForActivityFeedQuery.Data> {
    override fun id(): String = "6d5fa3ebf1684cd09973ab0bb989fb9b8919d05d615d9f4bccb359fa46989bf6"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "UserForActivityFeedQuery"

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writes channelId as the request's variable and may throw IOException from the writer.
        UserForActivityFeedQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = UserForActivityFeedQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
        .selections(UserForActivityFeedQuerySelections.__root)
        .build()

    data class Data(
        val user: User?,
    ) : Query.Data

    /**
     * __typename sits beside channelModelFragment, which also selects __typename, so the fragment
     * data can be matched to the returned type.
     */
    data class User(
        val __typename: String,
        val self: Self?,
        val channelModelFragment: ChannelModelFragment,
    )

    data class Self(
        val follower: Follower?,
    )

    /**
     * followedAt is kept as the raw String from the response and is not parsed into a time type
     * here.
     */
    data class Follower(
        val followedAt: String?,
    )

    companion object {
        /**
         * The document aliases id to channelId inside ChannelModelWithoutStreamModelFragment and
         * nests that fragment in ChannelModelFragment, so both definitions must ship with the
         * query. The escaped dollar signs keep $channelId literal.
         */
        val OPERATION_DOCUMENT: String
            get() = "query UserForActivityFeedQuery(\$channelId: ID!) { user(id: \$channelId) { __typename ...ChannelModelFragment self { follower { followedAt } } } }  fragment ChannelModelWithoutStreamModelFragment on User { channelId: id followers { totalCount } description login displayName profileImageURL(width: 300) bannerImageURL roles { isPartner isAffiliate } lastBroadcast { startedAt } broadcastSettings { isMature } }  fragment ChannelModelFragment on User { __typename stream { id game { id name } } ...ChannelModelWithoutStreamModelFragment }"
    }
}
