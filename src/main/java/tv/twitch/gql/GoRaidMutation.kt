/*
 * Wraps the mutation that starts a raid from the channel given as channelId, which the document
 * passes as the goRaid input's sourceID. serializeVariables hands this instance to the variables
 * adapter to write channelId into the request. adapter() parses the reply into Data. Because this
 * is a data class, two mutations are equal when their channelId matches.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.GoRaidMutation_ResponseAdapter
import tv.twitch.gql.adapter.GoRaidMutation_VariablesAdapter
import tv.twitch.gql.selections.GoRaidMutationSelections

data class GoRaidMutation(val channelId: String) : Mutation<GoRaidMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GoRaidMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<GoRaidMutation.Data> = GoRaidMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Mutation.type
    )
        .selections(selections = GoRaidMutationSelections.__root)
        .build()

    companion object {
        const val OPERATION_ID: String =
            "54268306ec0b1e37d0cad4079ed4a0a057f3ff1dbc901580b6e09fa0fb8709c1"

        const val OPERATION_NAME: String = "GoRaidMutation"

        // The dollar signs are escaped so Kotlin keeps $channelId as a GraphQL variable instead of
        // interpolating it. ID! makes the variable required, matching the non-null property.
        val OPERATION_DOCUMENT: String
            get() = "mutation GoRaidMutation(\$channelId: ID!) { goRaid(input: { sourceID: \$channelId } ) { raid { id } } }"
    }

    /**
     * Both goRaid and raid are nullable, so callers must handle a reply that carries no raid. Only
     * the raid's id is requested.
     */
    data class Data(val goRaid: GoRaid?) : Mutation.Data

    data class GoRaid(val raid: Raid?)

    data class Raid(val id: String)
}
