/*
 * Describes one GraphQL mutation that changes a channel notification setting and reads back its
 * resulting state, as an Apollo Mutation. The caller supplies the input, and Apollo writes it as
 * the $input variable through serializeVariables. Apollo then sends the document or its id and
 * parses the JSON reply with adapter() into Data. rootField gives the same selection as a field
 * tree rooted at the mutation type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SetChannelNotificationSettingsMutation_ResponseAdapter
import tv.twitch.gql.adapter.SetChannelNotificationSettingsMutation_VariablesAdapter
import tv.twitch.gql.selections.SetChannelNotificationSettingsMutationSelections
import tv.twitch.gql.type.SetChannelNotificationSettingInput

class SetChannelNotificationSettingsMutation(
  val input: SetChannelNotificationSettingInput,
) : Mutation<SetChannelNotificationSettingsMutation.Data> {
  /**
   * A fixed constant that pairs with OPERATION_DOCUMENT; it is not computed from the document at
   * run time.
   */
  override fun id(): String = "9bd1991aa34578b6085b09aea9759d55def5d3369b12e8de84d3ea8ba3b3181a"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SetChannelNotificationSettingsMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SetChannelNotificationSettingsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SetChannelNotificationSettingsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(SetChannelNotificationSettingsMutationSelections.__root).build()

  data class Data(
    val setChannelNotificationSetting: SetChannelNotificationSetting?,
  ) : Mutation.Data

  data class SetChannelNotificationSetting(
    val settingState: String,
  )

  companion object {
    /**
     * The dollar signs are escaped so Kotlin keeps $input as literal text and does not interpolate
     * it. The selection asks only for settingState, which is why the nested result class holds
     * that one field.
     */
    val OPERATION_DOCUMENT: String =
        "mutation SetChannelNotificationSettingsMutation(" +
        "\$input: SetChannelNotificationSettingInput!" +
        ") { setChannelNotificationSetting(input: \$input) { settingState } }"
  }
}
