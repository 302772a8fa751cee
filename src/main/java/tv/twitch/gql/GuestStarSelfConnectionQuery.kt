/*
 * Describes one GraphQL query for the Apollo runtime. The GuestStarSessionOptions value is written
 * as the $options variable, and the response is read into Data, then guestStarSession, then self.
 * The self object is selected through the GuestStarSelfEdgeFragment fragment, so Self holds
 * __typename together with the parsed fragment, and the fragment's definition is appended to
 * OPERATION_DOCUMENT after the query. The query text, the rootField selections and the response
 * adapter must all describe the same shape.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GuestStarSelfConnectionQuery_ResponseAdapter
import tv.twitch.gql.adapter.GuestStarSelfConnectionQuery_VariablesAdapter
import tv.twitch.gql.fragment.GuestStarSelfEdgeFragment
import tv.twitch.gql.selections.GuestStarSelfConnectionQuerySelections
import tv.twitch.gql.type.GuestStarSessionOptions

data class GuestStarSelfConnectionQuery(
    val options: GuestStarSessionOptions
) : Query<GuestStarSelfConnectionQuery.Data> {
    /**
     * This identifier stands for the whole document, including the fragment definition, so any
     * edit to either part must keep it paired with the exact text.
     */
    override fun id(): String = "8cf7390038def9844d7f9a01ed0b72540645e43aea89d44834876cc02b0add8b"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "GuestStarSelfConnectionQuery"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
            = GuestStarSelfConnectionQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<Data>
            = GuestStarSelfConnectionQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
      "data", tv.twitch.gql.type.Query.type)
      .selections(GuestStarSelfConnectionQuerySelections.__root)
      .build()

    data class Data(
        val guestStarSession: GuestStarSession?
    ) : Query.Data

    data class GuestStarSession(
        val self: Self?
    )

    /**
     * __typename is requested right beside the fragment spread. The fragment's fields (guest with
     * participantID and token, plus guestState) are reached through guestStarSelfEdgeFragment
     * rather than as direct properties of Self.
     */
    data class Self(
        val __typename: String,
        val guestStarSelfEdgeFragment: GuestStarSelfEdgeFragment
    )

    companion object {
        /**
         * The fragment definition has to travel in the same document because the query spreads
         * ...GuestStarSelfEdgeFragment, and GraphQL requires every spread fragment to be defined
         * in the request.
         */
        val OPERATION_DOCUMENT: String
            get() = "query GuestStarSelfConnectionQuery(${'$'}options: GuestStarSessionOptions!) { guestStarSession(options: ${'$'}options) { self { __typename ...GuestStarSelfEdgeFragment } } }  fragment GuestStarSelfEdgeFragment on GuestStarSessionSelfEdge { guest { participantID token } guestState }"
    }
}
