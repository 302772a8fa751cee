/*
 * Describes a GraphQL query, for the Apollo runtime, that fetches the login of each VIP on the
 * channel whose id is given, with an optional page size. The runtime gets the query text from
 * document() and the constant id from id(), writes the two variables through the variables
 * adapter, and parses the reply with the adapter from adapter(). The reply becomes a chain of
 * nested classes: Data, then User, then Vips, then each Edge, then Node. Queries and results
 * compare by value, field by field.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChannelVipsQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChannelVipsQuery_VariablesAdapter
import tv.twitch.gql.selections.ChannelVipsQuerySelections

/**
 * channelId fills the required ID! variable. first is an Apollo Optional, so leaving it absent is
 * distinct from sending an explicit null.
 */
class ChannelVipsQuery(
    val channelId: String,
    val first: Optional<Int?>
) : Query<ChannelVipsQuery.Data> {
    /**
     * Fixed operation identifier that Apollo can send in place of the full document text. It must
     * stay paired with OPERATION_DOCUMENT.
     */
    override fun id(): String = "7fad8d8b8eb73a59cd60c417027b0cdf9f2420a716aa03fcba8176854777b8a9"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "ChannelVipsQuery"

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        // The generated adapter reads channelId and first from this instance and writes them to
        // the JSON writer.
        ChannelVipsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the generated object adapter so the reply's top-level data object is read into a
     * Data instance.
     */
    override fun adapter(): Adapter<Data> = ChannelVipsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField {
        // Gives the selection tree from the "data" root, typed as the schema Query type, for
        // Apollo features that walk fields rather than the parsed classes.
        return CompiledField.Builder(
          name = "data",
          type = tv.twitch.gql.type.Query.type
        ).selections(ChannelVipsQuerySelections.__root).build()
    }

    /**
     * Two queries are equal only when channelId and first are both equal. For first, an absent
     * Optional differs from one present with null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChannelVipsQuery) {
            return false
        }
        if (channelId != other.channelId) {
            return false
        }
        if (first != other.first) {
            return false
        }
        return true
    }

    /**
     * Combines the hashes as channelId * 31 + first, so equal queries hash alike. The order of the
     * two fields affects the result.
     */
    override fun hashCode(): Int = channelId.hashCode() * 31 + first.hashCode()

    override fun toString(): String = "ChannelVipsQuery(channelId=$channelId, first=$first)"

    /**
     * user is nullable because the user field in the document is nullable. A null Kotlin
     * hashCode() yields 0, so a Data without a user hashes to 0.
     */
    class Data(
        val user: User?
    ) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Data) {
                return false
            }
            if (user != other.user) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = user.hashCode()

        override fun toString(): String = "Data(user=$user)"
    }

    class User(
        val vips: Vips?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is User) {
                return false
            }
            if (vips != other.vips) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = vips.hashCode()

        override fun toString(): String = "User(vips=$vips)"
    }

    /**
     * The edges list is non-null, but each Edge's node may be null. Code reading logins must skip
     * null nodes.
     */
    class Vips(
        val edges: List<Edge>
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Vips) {
                return false
            }
            if (edges != other.edges) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = edges.hashCode()

        override fun toString(): String = "Vips(edges=$edges)"
    }

    class Edge(
        val node: Node?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Edge) {
                return false
            }
            if (node != other.node) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = node.hashCode()

        override fun toString(): String = "Edge(node=$node)"
    }

    class Node(
        val login: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Node) {
                return false
            }
            if (login != other.login) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = login.hashCode()

        override fun toString(): String = "Node(login=$login)"
    }

    companion object {
        /**
         * Each \$ escapes Kotlin string templating, so the text keeps literal GraphQL variable
         * names such as $channelId.
         */
        val OPERATION_DOCUMENT: String =
            ("query ChannelVipsQuery(\$channelId: ID!, \$first: Int) { user(id: \$channelId) { vips(first: \$first) { edges { node { login } } } } }")
    }
}
