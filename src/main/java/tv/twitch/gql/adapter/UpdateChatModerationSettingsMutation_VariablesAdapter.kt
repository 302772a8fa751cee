/*
 * Serializes the variables of UpdateChatModerationSettingsMutation to JSON as a single "input"
 * entry, whose object body comes from the chat-settings input adapter; deserializing is not
 * supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateChatModerationSettingsMutation
import tv.twitch.gql.type.adapter.UpdateChatSettingsInput_InputAdapter

object UpdateChatModerationSettingsMutation_VariablesAdapter : Adapter<UpdateChatModerationSettingsMutation> {
  /**
   * Always throws IllegalStateException, since this adapter only writes variables and never reads
   * them back.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateChatModerationSettingsMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateChatModerationSettingsMutation) {
    // This writes only a name and value, so the surrounding variables object is opened and closed
    // by the caller.
    writer.name("input")
    UpdateChatSettingsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
