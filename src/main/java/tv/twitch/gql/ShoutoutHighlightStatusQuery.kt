/*
 * Declares a GraphQL query that looks up a user by login and reads the requesting viewer's
 * relation to them: follow date, whether they can follow, and ban creation time.
 * serializeVariables writes targetLogin as the $targetLogin variable, and adapter() parses the
 * reply into Data, User, Self, Follower and BanStatus in turn.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ShoutoutHighlightStatusQuery_ResponseAdapter
import tv.twitch.gql.adapter.ShoutoutHighlightStatusQuery_VariablesAdapter
import tv.twitch.gql.selections.ShoutoutHighlightStatusQuerySelections

data class ShoutoutHighlightStatusQuery(
    val targetLogin: String,
) : Query<ShoutoutHighlightStatusQuery.Data> {
    override fun id(): String = "983874618a9415cc170bf66fb01cbd07adedc59420a85805d9c719fa59411c8b"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "ShoutoutHighlightStatusQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ShoutoutHighlightStatusQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = ShoutoutHighlightStatusQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(ShoutoutHighlightStatusQuerySelections.__root).build()

    /**
     * user is nullable, so callers must handle a reply with no user before reading id or self.
     */
    data class Data(
        val user: User?,
    ) : Query.Data

    data class User(
        val id: String,
        val self: Self?,
    )

    /**
     * canFollow is the only non-null field in Self; follower and banStatus are null whenever the
     * server returns no such object.
     */
    data class Self(
        val follower: Follower?,
        val canFollow: Boolean,
        val banStatus: BanStatus?,
    )

    /**
     * followedAt and BanStatus.createdAt stay raw Strings; nothing here parses them into dates or
     * times.
     */
    data class Follower(
        val followedAt: String?,
    )

    data class BanStatus(
        val createdAt: String,
    )

    companion object {
        val OPERATION_DOCUMENT: String
            get() = "query ShoutoutHighlightStatusQuery(\$targetLogin: String!) { user(login: \$targetLogin) { id self { follower { followedAt } canFollow banStatus { createdAt } } } }"
    }
}
