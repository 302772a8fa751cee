/*
 * Reads StoriesChannelNotificationSettingState from a JSON string through safeValueOf and writes
 * it back as the enum's rawValue string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoriesChannelNotificationSettingState

object StoriesChannelNotificationSettingState_ResponseAdapter : Adapter<StoriesChannelNotificationSettingState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoriesChannelNotificationSettingState {
    // If nextString returns null, the !! throws NullPointerException rather than passing null on
    // to safeValueOf.
    val rawValue = reader.nextString()!!
    return StoriesChannelNotificationSettingState.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoriesChannelNotificationSettingState,
  ) {
    // Writes only a value, so the caller must write the field name first.
    writer.value(value.rawValue)
  }
}
