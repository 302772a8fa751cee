/*
 * Defines a GraphQL mutation that turns emote animations on or off through a required
 * SetEmoteAnimationsEnabledInput and reads back the resulting isEmoteAnimationsEnabled flag.
 * serializeVariables hands the input to the variables adapter, and adapter() parses the response
 * into Data. rootField anchors the selection set on the Mutation root type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SyncedSettingsSetEmoteAnimationsMutation_ResponseAdapter
import tv.twitch.gql.adapter.SyncedSettingsSetEmoteAnimationsMutation_VariablesAdapter
import tv.twitch.gql.selections.SyncedSettingsSetEmoteAnimationsMutationSelections
import tv.twitch.gql.type.SetEmoteAnimationsEnabledInput

/**
 * Represents Twitch GQL operation:
 * <code>
 * mutation SyncedSettingsSetEmoteAnimations($input: SetEmoteAnimationsEnabledInput!) {
 *     setEmoteAnimationsEnabled(input: $input) {
 *         isEmoteAnimationsEnabled
 *     }
 * }
 * </code>
 */
data class SyncedSettingsSetEmoteAnimationsMutation(val input: SetEmoteAnimationsEnabledInput) :
    Mutation<SyncedSettingsSetEmoteAnimationsMutation.Data> {

    override fun id(): String = "73c50d41116f03e1ab38c4a64e34f9e8dc5bcbd4d380850ee655055f9646deeb"

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = "SyncedSettingsSetEmoteAnimations"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
        SyncedSettingsSetEmoteAnimationsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<Data> = SyncedSettingsSetEmoteAnimationsMutation_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Mutation.type)
            .selections(SyncedSettingsSetEmoteAnimationsMutationSelections.__root).build()

    /**
     * Both the payload and its flag are nullable, so a null at either level means no value came
     * back, and callers should not read it as false.
     */
    data class Data(val setEmoteAnimationsEnabled: SetEmoteAnimationsEnabled?) : Mutation.Data

    data class SetEmoteAnimationsEnabled(val isEmoteAnimationsEnabled: Boolean?)

    companion object {
        /**
         * Rebuilt on each access. There are no fragments, so the text is only the operation
         * itself. The ${'$'} escape writes the literal $input variable reference.
         */
        val OPERATION_DOCUMENT: String
            get() = buildString {
                append("mutation SyncedSettingsSetEmoteAnimations(${'$'}input: SetEmoteAnimationsEnabledInput!) { ")
                append("setEmoteAnimationsEnabled(input: ${'$'}input) { isEmoteAnimationsEnabled } }")
            }
    }
}
