/*
 * Declares one GraphQL mutation that sends a SetReadableChatColorsEnabledInput as $input and reads
 * back a single Boolean flag. The Mutation overrides give the client the fixed id, name and
 * document text. Writing variables is handed to the variables adapter and parsing the reply to the
 * response adapter. The root field is built from the generated selections, and parsed results
 * arrive as Data.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SetReadableChatColorsPreferenceMutation_ResponseAdapter
import tv.twitch.gql.adapter.SetReadableChatColorsPreferenceMutation_VariablesAdapter
import tv.twitch.gql.selections.SetReadableChatColorsPreferenceMutationSelections
import tv.twitch.gql.type.SetReadableChatColorsEnabledInput

data class SetReadableChatColorsPreferenceMutation(val input: SetReadableChatColorsEnabledInput) : Mutation<SetReadableChatColorsPreferenceMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Passes this whole instance to the variables adapter, which writes input as the $input
   * variable; the custom scalar adapters are forwarded unchanged.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SetReadableChatColorsPreferenceMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so that it reads a JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = SetReadableChatColorsPreferenceMutation_ResponseAdapter.Data.obj()

  /**
   * Root field named "data", typed as the schema's Mutation type, with the generated root
   * selections attached.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
  ).selections(SetReadableChatColorsPreferenceMutationSelections.__root).build()

  /**
   * The mutation's result object is nullable here, while the one Boolean selected inside it is
   * non-null.
   */
  data class Data(
    val setReadableChatColorsEnabled: SetReadableChatColorsEnabled?
  ) : Mutation.Data

  data class SetReadableChatColorsEnabled(
    val isReadableChatColorsEnabled: Boolean
  )
  companion object {
    const val OPERATION_ID: String = "80cd2f74edf155af97b2c158658c2a7fec647c68bc10db761a02b55162ad9cc7"

    const val OPERATION_NAME: String = "SetReadableChatColorsPreference"

    /**
     * A getter that returns the same literal on each call; \$ keeps "$input" as a GraphQL variable
     * instead of a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation SetReadableChatColorsPreference(\$input: SetReadableChatColorsEnabledInput!) { setReadableChatColorsEnabled(input: \$input) { isReadableChatColorsEnabled } }"
  }
}
