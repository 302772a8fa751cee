/*
 * Declares the SetStoryMentionSetting GraphQL mutation, which sends a SetStoryMentionSettingInput
 * as $input and reads back a StoryMentionPermission. The Mutation overrides expose the fixed id,
 * name and document string. They route variable serialization to the variables adapter and
 * response parsing to the response adapter. The root field comes from the generated selections.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SetStoryMentionSettingMutation_ResponseAdapter
import tv.twitch.gql.adapter.SetStoryMentionSettingMutation_VariablesAdapter
import tv.twitch.gql.selections.SetStoryMentionSettingMutationSelections
import tv.twitch.gql.type.SetStoryMentionSettingInput
import tv.twitch.gql.type.StoryMentionPermission

data class SetStoryMentionSettingMutation(val input: SetStoryMentionSettingInput) : Mutation<SetStoryMentionSettingMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Hands this instance to the variables adapter, which writes input as the $input variable.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SetStoryMentionSettingMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SetStoryMentionSettingMutation_ResponseAdapter.Data.obj()

  /**
   * Root "data" field of the schema's Mutation type, carrying the generated selection set.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
  ).selections(SetStoryMentionSettingMutationSelections.__root).build()

  data class Data(
    val setStoryMentionSetting: SetStoryMentionSetting?
  ) : Mutation.Data

  /**
   * permission is nullable, so a result object may exist without a permission value.
   */
  data class SetStoryMentionSetting(
    val permission: StoryMentionPermission?
  )
  companion object {
    const val OPERATION_ID: String = "9848e53163924f52e6ef8604764cc825448fef08fa13cee9fe30c3ebab78b71a"

    const val OPERATION_NAME: String = "SetStoryMentionSetting"

    /**
     * The \$ escape keeps "$input" literal in the GraphQL text. The only field requested is
     * permission.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation SetStoryMentionSetting(\$input: SetStoryMentionSettingInput!) { setStoryMentionSetting(input: \$input) { permission } }"
  }
}
