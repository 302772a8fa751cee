/*
 * Sends five mutations as one Apollo GraphQL request and parses the combined reply. The five
 * constructor inputs become the operation's variables through the generated variables adapter. The
 * reply goes through the response adapter into Data, whose fields match the selections in
 * OPERATION_DOCUMENT. id, document, adapter and rootField must all describe the same operation
 * text, so they change together.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UpdateBroadcastSettingsMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateBroadcastSettingsMutation_VariablesAdapter
import tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment
import tv.twitch.gql.fragment.UpdateLiveUpNotificationFragment
import tv.twitch.gql.selections.UpdateBroadcastSettingsMutationSelections
import tv.twitch.gql.type.SetContentPolicyPropertiesErrorCode
import tv.twitch.gql.type.SetContentPolicyPropertiesInput
import tv.twitch.gql.type.SetContentTagsInput
import tv.twitch.gql.type.SetFreeformTagsErrorCode
import tv.twitch.gql.type.SetFreeformTagsInput
import tv.twitch.gql.type.UpdateBroadcastSettingsInput
import tv.twitch.gql.type.UpdateLiveUpNotificationInput

/**
 * Each constructor property feeds one non-null $variable of the document, in the same order as the
 * mutation fields.
 */
data class UpdateBroadcastSettingsMutation(
  val broadcastInput: UpdateBroadcastSettingsInput,
  val updateLiveUpNotificationInput: UpdateLiveUpNotificationInput,
  val tagsInput: SetContentTagsInput,
  val freeformTagsInput: SetFreeformTagsInput,
  val contentPolicyInput: SetContentPolicyPropertiesInput
) : Mutation<UpdateBroadcastSettingsMutation.Data> {
  /**
   * Apollo can send this fixed id in place of the full document text, so it has to stay paired
   * with OPERATION_DOCUMENT.
   */
  override fun id(): String = "44a6a301b758724cd806c3d8b02a3a3dd6827d99d73ac58a8028b6e322c36316"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateBroadcastSettingsMutation"

  /**
   * Passes this whole object to the adapter, which writes each of the five inputs under its
   * variable name.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit =
      UpdateBroadcastSettingsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * obj() wraps the field-by-field adapter so it reads and writes a whole JSON object.
   */
  override fun adapter(): Adapter<Data> = UpdateBroadcastSettingsMutation_ResponseAdapter.Data.obj()

  /**
   * Roots the compiled selections at a field named "data" typed as the schema's Mutation root
   * type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
  )
      .selections(UpdateBroadcastSettingsMutationSelections.__root)
      .build()

  /**
   * Every field is nullable, so one mutation returning null leaves only its own field empty while
   * the others still parse.
   */
  data class Data(
    val updateBroadcastSettings: UpdateBroadcastSettings?,
    val updateLiveUpNotification: UpdateLiveUpNotification?,
    val setContentTags: SetContentTags?,
    val setFreeformTags: SetFreeformTags?,
    val setContentPolicyProperties: SetContentPolicyProperties?
  ) : Mutation.Data

  /**
   * The fragment's fields are read from the same JSON object as __typename.
   */
  data class UpdateBroadcastSettings(
    val __typename: String,
    val updateBroadcastSettingsFragment: UpdateBroadcastSettingsFragment
  )

  data class UpdateLiveUpNotification(
    val __typename: String,
    val updateLiveUpNotificationFragment: UpdateLiveUpNotificationFragment
  )

  data class SetContentTags(
    val __typename: String
  )

  data class FreeformTag(
    val name: String
  )

  data class OnUser(
    val freeformTags: List<FreeformTag>?
  )

  /**
   * onUser is filled only when the content's __typename is User, matching the inline "... on User"
   * selection.
   */
  data class Content(
    val __typename: String,
    val onUser: OnUser?
  )

  /**
   * Both the list and each name in it can be null.
   */
  data class Error(
    val code: SetFreeformTagsErrorCode,
    val failedFreeformTagNames: List<String?>?
  )

  data class SetFreeformTags(
    val content: Content?,
    val error: Error?
  )

  /**
   * Here error is a bare enum code, not an object with its own fields.
   */
  data class SetContentPolicyProperties(
    val __typename: String,
    val error: SetContentPolicyPropertiesErrorCode?
  )

  companion object {
    /**
     * Fragment definitions follow the operation because the document spreads them, including
     * LiveUpNotificationFragment, which is used only inside UpdateLiveUpNotificationFragment.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UpdateBroadcastSettingsMutation(\$broadcastInput: UpdateBroadcastSettingsInput!, \$updateLiveUpNotificationInput: UpdateLiveUpNotificationInput!, \$tagsInput: SetContentTagsInput!, \$freeformTagsInput: SetFreeformTagsInput!, \$contentPolicyInput: SetContentPolicyPropertiesInput!) { updateBroadcastSettings(input: \$broadcastInput) { __typename ...UpdateBroadcastSettingsFragment } updateLiveUpNotification(input: \$updateLiveUpNotificationInput) { __typename ...UpdateLiveUpNotificationFragment } setContentTags(input: \$tagsInput) { __typename } setFreeformTags(input: \$freeformTagsInput) { content { __typename ... on User { freeformTags { name } } } error { code failedFreeformTagNames } } setContentPolicyProperties(input: \$contentPolicyInput) { __typename error } }  fragment UpdateBroadcastSettingsFragment on UpdateBroadcastSettingsPayload { broadcastSettings { title game { name } } error }  fragment LiveUpNotificationFragment on LiveUpNotificationInfo { isDefault liveUpNotification }  fragment UpdateLiveUpNotificationFragment on UpdateLiveUpNotificationPayload { broadcastSettings { liveUpNotificationInfo { __typename ...LiveUpNotificationFragment } } error { code } }"
  }
}
