/*
 * Builds the JSON for UserClipsInput, whose ten fields are all Optional and nullable. Each field
 * is checked in turn, and only Present ones are written, in the fixed order shown. Strings and
 * booleans use the nullable built-in adapters. The three enum fields use their own adapters.
 * fromJson always throws because this type is never read.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.UserClipsInput

object UserClipsInput_InputAdapter : Adapter<UserClipsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserClipsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserClipsInput,
  ) {
    // As an example, if only broadcasterID = Present("x") and sort = Present(null) are set, the
    // output holds "broadcasterID":"x" and "sort":null, and every other key is left out.
    if (value.broadcasterID is Optional.Present) {
      writer.name("broadcasterID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.broadcasterID)
    }
    if (value.curatorID is Optional.Present) {
      writer.name("curatorID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.curatorID)
    }
    if (value.filter is Optional.Present) {
      writer.name("filter")
      // The enum adapter is wrapped with nullable() and then present(). Present(null) therefore
      // writes JSON null, and a non-null enum writes its rawValue string.
      ClipsFilter_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.filter)
    }
    if (value.gameName is Optional.Present) {
      writer.name("gameName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.gameName)
    }
    if (value.period is Optional.Present) {
      writer.name("period")
      ClipsPeriod_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.period)
    }
    if (value.startAt is Optional.Present) {
      writer.name("startAt")
      // startAt and endAt are passed through as plain strings without any reformatting, so callers
      // must supply them in whatever format the server expects.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.startAt)
    }
    if (value.endAt is Optional.Present) {
      writer.name("endAt")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.endAt)
    }
    if (value.sort is Optional.Present) {
      writer.name("sort")
      ClipsSort_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.sort)
    }
    if (value.isFeatured is Optional.Present) {
      writer.name("isFeatured")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isFeatured)
    }
    if (value.isPublished is Optional.Present) {
      writer.name("isPublished")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isPublished)
    }
  }
}
