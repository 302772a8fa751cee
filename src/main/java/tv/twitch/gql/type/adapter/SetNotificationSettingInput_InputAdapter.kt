/*
 * Writes SetNotificationSettingInput as three string members that are always present: category,
 * platform and settingState. It matches the channel adapter above without channelID, and fromJson
 * throws because the type is never parsed.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetNotificationSettingInput

object SetNotificationSettingInput_InputAdapter : Adapter<SetNotificationSettingInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetNotificationSettingInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * Only members are written, so the caller must have begun the object and will close it.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetNotificationSettingInput) {
    writer.name("category")
    StringAdapter.toJson(writer, customScalarAdapters, value.category)
    writer.name("platform")
    StringAdapter.toJson(writer, customScalarAdapters, value.platform)
    writer.name("settingState")
    StringAdapter.toJson(writer, customScalarAdapters, value.settingState)
  }
}
