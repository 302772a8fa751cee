/*
 * Serializes AlertViewerChatNotificationSoundInput into the fields of a request object: id, url
 * and volume, always in that order, with no optional fields. fromJson throws because this type is
 * only written.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AlertViewerChatNotificationSoundInput

object AlertViewerChatNotificationSoundInput_InputAdapter : Adapter<AlertViewerChatNotificationSoundInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertViewerChatNotificationSoundInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AlertViewerChatNotificationSoundInput,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("url")
    StringAdapter.toJson(writer, customScalarAdapters, value.url)
    // Here volume is a required Int, unlike the optional volume of the image input. It is always
    // written, through IntAdapter rather than a nullable adapter.
    writer.name("volume")
    IntAdapter.toJson(writer, customScalarAdapters, value.volume)
  }
}
