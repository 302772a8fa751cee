/*
 * Defines a single query that looks up the channel giving a shout-out and the target user, with
 * the target channel's category shelf and next scheduled segment. Apollo writes channelLogin and
 * targetLogin through the variables adapter and parses the reply with the response adapter into
 * Data and its nested classes. The two roots are selected independently, so either can be null
 * without affecting the other.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ShoutoutQuery_ResponseAdapter
import tv.twitch.gql.adapter.ShoutoutQuery_VariablesAdapter
import tv.twitch.gql.selections.ShoutoutQuerySelections

/**
 * channel is the channel giving the shout-out (by login); user is the target and carries its own
 * channel (Channel1) with the recently streamed categories and the next schedule segment.
 */
data class ShoutoutQuery(
    val channelLogin: String,
    val targetLogin: String,
) : Query<ShoutoutQuery.Data> {
    override fun id(): String = "22fc685569fe1bd48003b11d7daa07f912bfe2f8aa0d3f4c6f9e10e335cf4708"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "ShoutoutQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ShoutoutQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = ShoutoutQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(ShoutoutQuerySelections.__root).build()

    /**
     * channel comes from channel(name: $channelLogin) and user from user(login: $targetLogin);
     * both are nullable, so callers check each before use.
     */
    data class Data(
        val channel: Channel?,
        val user: User?,
    ) : Query.Data

    data class Channel(
        val id: String,
        val name: String,
    )

    /**
     * profileImageURL is requested at width 70 and may be null, as may primaryColorHex and the
     * nested channel.
     */
    data class User(
        val id: String,
        val displayName: String,
        val profileImageURL: String?,
        val primaryColorHex: String?,
        val channel: Channel1?,
    )

    data class Channel1(
        val id: String,
        val name: String,
        val home: Home?,
        val schedule: Schedule?,
    )

    data class Home(
        val shelves: Shelves?,
    )

    data class Shelves(
        val categoryShelf: CategoryShelf?,
    )

    /**
     * Each edge's Node is a category whose boxArtURL is requested at 285 by 380; the edge list and
     * each node may be null.
     */
    data class CategoryShelf(
        val edges: List<Edge>?,
    )

    data class Edge(
        val node: Node?,
    )

    data class Node(
        val id: String,
        val displayName: String,
        val boxArtURL: String?,
    )

    data class Schedule(
        val nextSegment: NextSegment?,
    )

    /**
     * Among the times only endAt is nullable, so startAt is always present; a segment with
     * isCancelled true still parses, leaving the decision to show it to the caller.
     */
    data class NextSegment(
        val id: String,
        val categories: List<Category>?,
        val hasReminder: Boolean,
        val startAt: String,
        val endAt: String?,
        val isCancelled: Boolean,
        val title: String,
    )

    data class Category(
        val id: String,
        val displayName: String,
    )

    companion object {
        val OPERATION_DOCUMENT: String
            get() = "query ShoutoutQuery(\$channelLogin: String!, \$targetLogin: String!) { channel(name: \$channelLogin) { id name } user(login: \$targetLogin) { id displayName profileImageURL(width: 70) primaryColorHex channel { id name home { shelves { categoryShelf { edges { node { id displayName boxArtURL(width: 285, height: 380) } } } } } schedule { nextSegment { id categories { id displayName } hasReminder startAt endAt isCancelled title } } } } }"
    }
}
