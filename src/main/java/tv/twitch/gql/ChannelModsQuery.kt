/*
 * Fetches a channel's moderators by walking user, then mods, then edges, then node down to each
 * displayName. The query object gives its id, document and name, writes its variables through the
 * generated variables adapter, and parses the reply with the response adapter into the nested Data
 * types. rootField points that parse at ChannelModsQuerySelections.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChannelModsQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChannelModsQuery_VariablesAdapter
import tv.twitch.gql.selections.ChannelModsQuerySelections

/**
 * The display names of a channel's moderators. first is Optional: Optional.Absent leaves $first
 * out of the request JSON.
 */
data class ChannelModsQuery(
    val channelId: String,
    val first: Optional<Int?>
) : Query<ChannelModsQuery.Data> {
    /**
     * SHA-256 of OPERATION_DOCUMENT, the hash sent for persisted queries.
     */
    override fun id(): String = "ce01cc45b4651a7b0baf0f61df84d720ae2145faadc814170990280288cae57f"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "ChannelMods"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ChannelModsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = ChannelModsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
    ).selections(ChannelModsQuerySelections.__root).build()

    /**
     * Every level from user down to the edges list is nullable, so a missing channel and a missing
     * mods list each need handling. Only Edge.node and Node.displayName are non-null.
     */
    data class Data(
        val user: User?
    ) : Query.Data

    data class User(
        val mods: Mods?
    )

    data class Mods(
        val edges: List<Edge>?
    )

    data class Edge(
        val node: Node
    )

    data class Node(
        val displayName: String
    )

    companion object {
        /**
         * Declares $channelId as ID!, which is required, and $first as an Int that may be omitted.
         */
        val OPERATION_DOCUMENT: String =
            "query ChannelMods(\$channelId: ID!, \$first: Int) { user(id: \$channelId) { mods(first: \$first) { edges { node { displayName } } } } }"
    }
}
