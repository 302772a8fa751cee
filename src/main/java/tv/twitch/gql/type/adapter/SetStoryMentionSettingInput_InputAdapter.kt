/*
 * Serializes SetStoryMentionSettingInput as a single permission member, delegating the value to
 * StoryMentionPermission_ResponseAdapter. Reading the input back throws IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetStoryMentionSettingInput

object SetStoryMentionSettingInput_InputAdapter : Adapter<SetStoryMentionSettingInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetStoryMentionSettingInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * permission is required, so it is written on every call, and only inside an object the caller
   * has already begun.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetStoryMentionSettingInput) {
    writer.name("permission")
    StoryMentionPermission_ResponseAdapter.toJson(writer, customScalarAdapters, value.permission)
  }
}
