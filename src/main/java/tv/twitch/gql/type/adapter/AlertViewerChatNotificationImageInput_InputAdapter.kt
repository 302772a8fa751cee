/*
 * Writes an AlertViewerChatNotificationImageInput as request JSON. id and url are required strings
 * that are written every time, while volume is an Optional that is sent only when present. Reading
 * is rejected with IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.AlertViewerChatNotificationImageInput

object AlertViewerChatNotificationImageInput_InputAdapter : Adapter<AlertViewerChatNotificationImageInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertViewerChatNotificationImageInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AlertViewerChatNotificationImageInput,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("url")
    StringAdapter.toJson(writer, customScalarAdapters, value.url)
    // An Absent volume leaves the key out entirely, while a Present holding null still writes the
    // key with a JSON null, so the two cases give different JSON. For example,
    // Optional.Present(50) writes "volume":50.
    if (value.volume is Optional.Present) {
      writer.name("volume")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.volume)
    }
  }
}
