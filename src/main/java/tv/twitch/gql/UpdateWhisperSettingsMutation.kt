/*
 * Describes a GraphQL mutation for the Apollo Kotlin runtime that sends one
 * UpdateWhisperSettingsInput and reads back the user's login and two whisper flags. The runtime
 * calls serializeVariables to write the input as JSON and sends OPERATION_DOCUMENT or the constant
 * id. It then parses the reply with adapter() into the nested Data, UpdateWhisperSettings, User
 * and WhisperSettings classes.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UpdateWhisperSettingsMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateWhisperSettingsMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateWhisperSettingsMutationSelections
import tv.twitch.gql.type.UpdateWhisperSettingsInput

data class UpdateWhisperSettingsMutation(
  val input: UpdateWhisperSettingsInput
) : Mutation<UpdateWhisperSettingsMutation.Data> {
  /**
   * This is a constant and is not derived from OPERATION_DOCUMENT at runtime, so changing the
   * document text alone leaves this value as it is.
   */
  override fun id(): String = "35557b84c2431fa28cceccfe905ea045341412d4aa89f9cfe09e70a2c742ac4c"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateWhisperSettings"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      = UpdateWhisperSettingsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = UpdateWhisperSettingsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(UpdateWhisperSettingsMutationSelections.__root).build()

  /**
   * Each of updateWhisperSettings, user and whisperSettings may be null in a parsed reply, so
   * callers must check every level before reading login or the two Boolean flags.
   */
  data class UpdateWhisperSettings(
    val user: User?
  )

  data class User(
    val login: String,
    val whisperSettings: WhisperSettings?
  )

  data class WhisperSettings(
    val isWhisperBanned: Boolean,
    val isBlockingWhispersFromStrangers: Boolean
  )

  data class Data(
    val updateWhisperSettings: UpdateWhisperSettings?
  ) : Mutation.Data

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "mutation UpdateWhisperSettings(${'$'}input: UpdateWhisperSettingsInput!) { updateWhisperSettings(input: ${'$'}input) { user { login whisperSettings { isWhisperBanned isBlockingWhispersFromStrangers } } } }"
  }
}
