/*
 * Writes a VideoConnectionOptionsInput as the name/value pairs of a GraphQL input object. It emits
 * no braces itself, so the caller must already have opened the object. Reading always throws,
 * since an input type has no output position. Each of the six fields is written only when it is
 * Optional.Present, so an absent field is left out of the JSON, while a present null is written as
 * an explicit null.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.VideoConnectionOptionsInput

object VideoConnectionOptionsInput_InputAdapter : Adapter<VideoConnectionOptionsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoConnectionOptionsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: VideoConnectionOptionsInput,
  ) {
    if (value.gameIDs is Optional.Present) {
      writer.name("gameIDs")
      // present unwraps the Optional, nullable lets the whole list be null, and list writes each
      // ID with StringAdapter, which does not accept null elements.
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.gameIDs)
    }
    if (value.includePrivate is Optional.Present) {
      writer.name("includePrivate")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.includePrivate)
    }
    if (value.maxLengthSeconds is Optional.Present) {
      writer.name("maxLengthSeconds")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.maxLengthSeconds)
    }
    if (value.minLengthSeconds is Optional.Present) {
      writer.name("minLengthSeconds")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.minLengthSeconds)
    }
    if (value.searchRangeEndAt is Optional.Present) {
      writer.name("searchRangeEndAt")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.searchRangeEndAt)
    }
    if (value.searchRangeStartAt is Optional.Present) {
      writer.name("searchRangeStartAt")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.searchRangeStartAt)
    }
  }
}
