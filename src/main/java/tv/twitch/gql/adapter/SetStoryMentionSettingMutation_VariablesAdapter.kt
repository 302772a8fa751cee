/*
 * Serializes the variables of SetStoryMentionSettingMutation as one "input" entry, built by
 * SetStoryMentionSettingInput_InputAdapter. Reading variables back is refused with an exception.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetStoryMentionSettingMutation
import tv.twitch.gql.type.adapter.SetStoryMentionSettingInput_InputAdapter

object SetStoryMentionSettingMutation_VariablesAdapter : Adapter<SetStoryMentionSettingMutation> {
  /**
   * Variables flow only from client to server, so this path throws IllegalStateException on every
   * call.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetStoryMentionSettingMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetStoryMentionSettingMutation) {
    writer.name("input")
    SetStoryMentionSettingInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
