/*
 * Writes a video bookmark creation input as JSON fields, and refuses to decode one. broadcastID,
 * channelID and description are optional and are written only when Present. medium and platform
 * are required strings and are written last.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.CreateVideoBookmarkInput

object CreateVideoBookmarkInput_InputAdapter : Adapter<CreateVideoBookmarkInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateVideoBookmarkInput {
    // Input objects are output-only, so this always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateVideoBookmarkInput,
  ) {
    // Each optional block follows the same rule: Absent omits the key, Present(null) writes the
    // key with a JSON null through NullableStringAdapter, and Present(text) writes the string.
    if (value.broadcastID is Optional.Present) {
      writer.name("broadcastID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.broadcastID)
    }
    if (value.channelID is Optional.Present) {
      writer.name("channelID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.channelID)
    }
    if (value.description is Optional.Present) {
      writer.name("description")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.description)
    }
    // medium and platform have no presence check and are written on every call.
    writer.name("medium")
    StringAdapter.toJson(writer, customScalarAdapters, value.medium)
    writer.name("platform")
    StringAdapter.toJson(writer, customScalarAdapters, value.platform)
  }
}
