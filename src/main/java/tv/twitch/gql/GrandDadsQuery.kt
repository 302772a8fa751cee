/*
 * Wraps the GrandDads query, which sends an AdRequestContext as the required $context variable to
 * the adContext field and reads back a decline state and a token string. serializeVariables
 * delegates writing context to the variables adapter, and adapter() parses the reply into Data.
 * Since this is a data class, equality follows the context value.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GrandDadsQuery_ResponseAdapter
import tv.twitch.gql.adapter.GrandDadsQuery_VariablesAdapter
import tv.twitch.gql.selections.GrandDadsQuerySelections
import tv.twitch.gql.type.AdRequestContext

data class GrandDadsQuery(val context: AdRequestContext) : Query<GrandDadsQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GrandDadsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = GrandDadsQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.type
    )
        .selections(selections = GrandDadsQuerySelections.__root)
        .build()

    companion object {
        const val OPERATION_ID: String =
            "d64026e4c6244eb33abab16f536ff8fa13c37ff6541db49eb7f53153dd9ec245"

        // The name is the one written in the document, GrandDads, not the class name, and name()
        // reports it.
        const val OPERATION_NAME: String = "GrandDads"

        val OPERATION_DOCUMENT: String
            get() = "query GrandDads(\$context: AdRequestContext!) { adContext(context: \$context) { declineState { shouldDecline reason } radToken } }"
    }

    /**
     * adContext is nullable, so a reply without an ad context arrives as null. When it is present,
     * both declineState and radToken are non-null.
     */
    data class Data(val adContext: AdContext?) : Query.Data

    data class AdContext(
        val declineState: DeclineState,
        val radToken: String
    )

    /**
     * reason is nullable on its own, whatever shouldDecline holds, so the types place no rule
     * between the two.
     */
    data class DeclineState(
        val shouldDecline: Boolean,
        val reason: String?
    )
}
