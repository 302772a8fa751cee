/*
 * Builds the query that pages through the current user's follows and, in the same request, reads
 * followed videos with the user's viewing history. The limit and cursor variables feed
 * follows(first:, after:), and Apollo sends them through the variables adapter. It then parses the
 * reply with the response adapter into a tree of data classes with one branch for follows and one
 * for videos.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CurrentUserFollowsQuery_ResponseAdapter
import tv.twitch.gql.adapter.CurrentUserFollowsQuery_VariablesAdapter
import tv.twitch.gql.selections.CurrentUserFollowsQuerySelections

/**
 * A page of the channels the current user follows (with each channel's notification setting and
 * whether it is live), and the followed channels' recent videos with where the user last watched
 * them, from which the new-video counts are made.
 */
data class CurrentUserFollowsQuery(
    val limit: Optional<Int?> = Optional.Absent,
    val cursor: Optional<String?> = Optional.Absent,
) : Query<CurrentUserFollowsQuery.Data> {

    override fun id(): String = "2a270cf75749c3f61d3ef5cf057a870c4c195aab709046f05d3d8a348e13af43"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "CurrentUserFollowsQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        CurrentUserFollowsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = CurrentUserFollowsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
            .selections(CurrentUserFollowsQuerySelections.__root)
            .build()

    data class Data(
        val currentUser: CurrentUser?
    ) : Query.Data

    data class CurrentUser(
        val follows: Follows?,
        val followedVideos: FollowedVideos?
    )

    /**
     * To read the next page, pass the cursor of the last Edge as the cursor variable while
     * pageInfo.hasNextPage is true; edges itself may be null as well as empty.
     */
    data class Follows(
        val pageInfo: PageInfo?,
        val edges: List<Edge>?
    )

    data class PageInfo(
        val hasNextPage: Boolean
    )

    data class Edge(
        val cursor: String?,
        val node: Node?,
        val notificationSettings: NotificationSettings?
    )

    /**
     * Every field is nullable, including id and login, so callers cannot assume a usable login on
     * every node; profileImageURL is requested at width 300.
     */
    data class Node(
        val id: String?,
        val login: String?,
        val displayName: String?,
        val profileImageURL: String?,
        val followers: Followers?,
        val lastBroadcast: LastBroadcast?,
        val stream: Stream?
    )

    data class Followers(
        val totalCount: Int?
    )

    data class LastBroadcast(
        val startedAt: String?
    )

    data class Stream(
        val id: String?
    )

    data class NotificationSettings(
        val isEnabled: Boolean
    )

    /**
     * followedVideos is fixed at first: 100 in the document and takes no cursor, so paging follows
     * with limit and cursor returns the same video selection on every page.
     */
    data class FollowedVideos(
        val edges: List<Edge1>?
    )

    data class Edge1(
        val node: Node1?
    )

    /**
     * publishedAt and viewingHistory.updatedAt arrive as strings, and self or viewingHistory may
     * be null, so any comparison must handle both.
     */
    data class Node1(
        val owner: Owner?,
        val publishedAt: String?,
        val self: Self?
    )

    data class Owner(
        val id: String?
    )

    data class Self(
        val viewingHistory: ViewingHistory?
    )

    data class ViewingHistory(
        val updatedAt: String?
    )

    companion object {
        val OPERATION_DOCUMENT: String
            get() = "query CurrentUserFollowsQuery(\$limit: Int, \$cursor: Cursor) { currentUser { follows(first: \$limit, after: \$cursor) { pageInfo { hasNextPage } edges { cursor node { id login displayName profileImageURL(width: 300) followers { totalCount } lastBroadcast { startedAt } stream { id } } notificationSettings { isEnabled } } } followedVideos(first: 100) { edges { node { owner { id } publishedAt self { viewingHistory { updatedAt } } } } } } }"
    }
}
