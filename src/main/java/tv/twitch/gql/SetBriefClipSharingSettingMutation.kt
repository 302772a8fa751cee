/*
 * Describes the SetBriefClipSharingSetting mutation, which sends a SetStoryClipSettingInput and
 * reads back only the resulting permission. The input is serialized as $input through the
 * variables adapter. The response adapter builds Data from the reply. rootField binds the
 * selections from SetBriefClipSharingSettingMutationSelections to the schema's Mutation type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SetBriefClipSharingSettingMutation_ResponseAdapter
import tv.twitch.gql.adapter.SetBriefClipSharingSettingMutation_VariablesAdapter
import tv.twitch.gql.selections.SetBriefClipSharingSettingMutationSelections
import tv.twitch.gql.type.SetStoryClipSettingInput
import tv.twitch.gql.type.StoryClipPermission

data class SetBriefClipSharingSettingMutation(
  val input: SetStoryClipSettingInput,
) : Mutation<SetBriefClipSharingSettingMutation.Data> {
  override fun id(): String = "ea78e34c9b5640b3850b4846321f929822146a11d9e04c81a0a8d82fdd7af0a5"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * The operation is named SetBriefClipSharingSetting here and in the document, but the server
   * field it calls is setStoryClipSetting.
   */
  override fun name(): String = "SetBriefClipSharingSetting"

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit =
      SetBriefClipSharingSettingMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<SetBriefClipSharingSettingMutation.Data> =
      SetBriefClipSharingSettingMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
      .selections(SetBriefClipSharingSettingMutationSelections.__root)
      .build()

  data class Data(
    val setStoryClipSetting: SetStoryClipSetting?,
  ) : Mutation.Data

  /**
   * permission is nullable, so a response without a value gives null; otherwise it holds one
   * StoryClipPermission value.
   */
  data class SetStoryClipSetting(
    val permission: StoryClipPermission?,
  )

  companion object {
    /**
     * The input variable is declared non-null with the trailing !, which matches the non-null
     * input property of this class.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation SetBriefClipSharingSetting(\$input: SetStoryClipSettingInput!) { setStoryClipSetting(input: \$input) { permission } }"
  }
}
