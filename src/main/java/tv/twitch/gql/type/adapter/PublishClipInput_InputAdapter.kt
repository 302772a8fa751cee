/*
 * Serializes a PublishClipInput to request JSON: a required slug and an array of segment objects,
 * plus an optional title and preview offset written only when Present. Decoding it always throws,
 * since it is an input type.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.PublishClipInput

object PublishClipInput_InputAdapter : Adapter<PublishClipInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublishClipInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PublishClipInput,
  ) {
    if (value.previewOffsetSeconds is Optional.Present) {
      writer.name("previewOffsetSeconds")
      // The offset is a nullable Double, so Present(2.5) writes 2.5 and Present(null) writes null.
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters,
          value.previewOffsetSeconds)
    }

    writer.name("segments")
    // Each segment is written as a nested object by its own input adapter inside a required JSON
    // array.
    ClipSegmentInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.segments)

    writer.name("slug")
    StringAdapter.toJson(writer, customScalarAdapters, value.slug)

    // title, like previewOffsetSeconds, is skipped when Absent.
    if (value.title is Optional.Present) {
      writer.name("title")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.title)
    }
  }
}
