/*
 * Sends the GraphQL updateChatSettings mutation with one UpdateChatSettingsInput and reads back
 * the moderation settings that result. serializeVariables writes input as $input, and adapter()
 * decodes the reply into Data, then UpdateChatSettings, then ChatSettings. ChatSettings keeps
 * __typename beside a ChatModerationSettingsFragment, which carries four fields read from the same
 * JSON object: followers-only duration, the emote-only flag, slow-mode duration and the
 * subscribers-only flag.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter

import tv.twitch.gql.adapter.UpdateChatModerationSettingsMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateChatModerationSettingsMutation_VariablesAdapter
import tv.twitch.gql.fragment.ChatModerationSettingsFragment
import tv.twitch.gql.selections.UpdateChatModerationSettingsMutationSelections
import tv.twitch.gql.type.UpdateChatSettingsInput

data class UpdateChatModerationSettingsMutation(
  val input: UpdateChatSettingsInput,
) : Mutation<UpdateChatModerationSettingsMutation.Data> {
  override fun id(): String = "015fef866de164c23359b918488d7762c5f42e74ad717d2c1f402105ed7c34a8"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateChatModerationSettingsMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateChatModerationSettingsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      Adapters.obj(UpdateChatModerationSettingsMutation_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(selections = UpdateChatModerationSettingsMutationSelections.__root)
      .build()

  data class Data(
    val updateChatSettings: UpdateChatSettings?,
  ) : Mutation.Data

  data class UpdateChatSettings(
    val chatSettings: ChatSettings?,
  )

  /**
   * Both properties are non-null, so whenever chatSettings is present the reply must include
   * __typename and the fragment fields, since the document always asks for __typename next to the
   * fragment spread.
   */
  data class ChatSettings(
    val __typename: String,
    val chatModerationSettingsFragment: ChatModerationSettingsFragment,
  )

  companion object {
    /**
     * The fragment definition follows the operation in the same string, so the server receives the
     * fragment that the spread refers to.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UpdateChatModerationSettingsMutation(\$input: UpdateChatSettingsInput!) { updateChatSettings(input: \$input) { chatSettings { __typename ...ChatModerationSettingsFragment } } }  fragment ChatModerationSettingsFragment on ChatSettings { followersOnlyDurationMinutes isEmoteOnlyModeEnabled slowModeDurationSeconds isSubscribersOnlyModeEnabled }"
  }
}
