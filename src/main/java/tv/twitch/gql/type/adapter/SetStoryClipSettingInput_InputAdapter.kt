/*
 * Writes SetStoryClipSettingInput as one member, permission, whose value is written by
 * StoryClipPermission_ResponseAdapter, so the enum goes out in the form that adapter's toJson
 * uses. fromJson throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetStoryClipSettingInput

object SetStoryClipSettingInput_InputAdapter : Adapter<SetStoryClipSettingInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetStoryClipSettingInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * The name is written first, then the delegated value.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetStoryClipSettingInput) {
    writer.name("permission")
    StoryClipPermission_ResponseAdapter.toJson(writer, customScalarAdapters, value.permission)
  }
}
