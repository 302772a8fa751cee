/*
 * Describes the GraphQL mutation that sets guest star slot settings, as an Apollo Mutation whose
 * reply carries only an optional error code. Apollo calls serializeVariables to write input as the
 * $input variable, then sends the document or its id. It parses the JSON reply with adapter() into
 * Data, and rootField exposes the same selection as a field tree rooted at the mutation type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SetGuestStarSlotSettingsMutation_ResponseAdapter
import tv.twitch.gql.adapter.SetGuestStarSlotSettingsMutation_VariablesAdapter
import tv.twitch.gql.selections.SetGuestStarSlotSettingsMutationSelections
import tv.twitch.gql.type.SetGuestStarSlotSettingsErrorCode
import tv.twitch.gql.type.SetGuestStarSlotSettingsInput

class SetGuestStarSlotSettingsMutation(
  val input: SetGuestStarSlotSettingsInput,
) : Mutation<SetGuestStarSlotSettingsMutation.Data> {
  override fun id(): String = "1144fe798911893de4b229a9d9e79224d54795b785019c2ba6de3910fad27a7a"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SetGuestStarSlotSettingsMutation"

  /**
   * Writes this mutation's input as $input; the document declares the variable non-null with !, so
   * input has no default and is always sent.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SetGuestStarSlotSettingsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SetGuestStarSlotSettingsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(SetGuestStarSlotSettingsMutationSelections.__root).build()

  /**
   * setGuestStarSlotSettings is nullable, so callers must tell a null payload apart from a payload
   * whose error is null.
   */
  data class Data(
    val setGuestStarSlotSettings: SetGuestStarSlotSettings?,
  ) : Mutation.Data

  /**
   * Result of setting the slot settings; error is null on success.
   */
  data class SetGuestStarSlotSettings(
    val error: Error?,
  )

  /**
   * The enum is wrapped in an object because the document selects error { code }. An Error cannot
   * be built without a code, since code is non-null.
   */
  data class Error(
    val code: SetGuestStarSlotSettingsErrorCode,
  )

  companion object {
    val OPERATION_DOCUMENT: String =
        "mutation SetGuestStarSlotSettingsMutation(" +
        "\$input: SetGuestStarSlotSettingsInput!" +
        ") { setGuestStarSlotSettings(input: \$input) { error { code } } }"
  }
}
