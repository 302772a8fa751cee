/*
 * Describes the GraphQL mutation that changes one notification setting and reads back
 * settingState, as an Apollo Mutation. Apollo writes input as the $input variable through
 * serializeVariables and sends the document or its id. It then parses the reply with adapter()
 * into Data, and rootField gives the same selection as a field tree rooted at the mutation type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SetNotificationSettingsMutation_ResponseAdapter
import tv.twitch.gql.adapter.SetNotificationSettingsMutation_VariablesAdapter
import tv.twitch.gql.selections.SetNotificationSettingsMutationSelections
import tv.twitch.gql.type.SetNotificationSettingInput

class SetNotificationSettingsMutation(
  val input: SetNotificationSettingInput,
) : Mutation<SetNotificationSettingsMutation.Data> {
  override fun id(): String = "7cd58ba73979cb8b14e14efe47bef3e2ba7635e161879d5e90e751bce22344ba"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SetNotificationSettingsMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SetNotificationSettingsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SetNotificationSettingsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(SetNotificationSettingsMutationSelections.__root).build()

  /**
   * Only the top level may be missing: setNotificationSetting can be null, but when it is present
   * its settingState is a non-null String.
   */
  data class Data(
    val setNotificationSetting: SetNotificationSetting?,
  ) : Mutation.Data

  data class SetNotificationSetting(
    val settingState: String,
  )

  companion object {
    /**
     * Written as a single literal, with the dollar signs escaped so $input stays literal text. It
     * selects exactly the fields that the nested classes hold.
     */
    val OPERATION_DOCUMENT: String =
        "mutation SetNotificationSettingsMutation(\$input: SetNotificationSettingInput!) { setNotificationSetting(input: \$input) { settingState } }"
  }
}
