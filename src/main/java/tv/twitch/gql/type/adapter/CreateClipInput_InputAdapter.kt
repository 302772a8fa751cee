/*
 * Writes a clip-creation input as JSON object fields for a GraphQL request, and cannot read one.
 * broadcasterID and offsetSeconds are always written. broadcastID and videoID appear only when
 * their Optional holds a value, so an absent optional is left out rather than sent as null.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.CreateClipInput

object CreateClipInput_InputAdapter : Adapter<CreateClipInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateClipInput {
    // Input types are write-only, so any attempt to decode one throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateClipInput,
  ) {
    // Present(null) still writes the key, with a JSON null, through NullableStringAdapter, while
    // Absent skips both the name and the value.
    if (value.broadcastID is Optional.Present) {
      writer.name("broadcastID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.broadcastID)
    }
    writer.name("broadcasterID")
    StringAdapter.toJson(writer, customScalarAdapters, value.broadcasterID)
    writer.name("offsetSeconds")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.offsetSeconds)
    if (value.videoID is Optional.Present) {
      writer.name("videoID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.videoID)
    }
  }
}
