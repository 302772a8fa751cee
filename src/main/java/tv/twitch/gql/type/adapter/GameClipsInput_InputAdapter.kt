/*
 * Serializes GameClipsInput, a set of optional clip query filters, into the fields of a JSON
 * object for a GraphQL request. Every field is optional, so an input with nothing set produces no
 * keys at all. The time fields go through the adapter registered for the Time custom scalar, and
 * the enums go through their response adapters. Reading this type from JSON throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.GameClipsInput
import tv.twitch.gql.type.Time

object GameClipsInput_InputAdapter : Adapter<GameClipsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GameClipsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GameClipsInput,
  ) {
    if (value.broadcasterID is Optional.Present) {
      writer.name("broadcasterID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.broadcasterID)
    }

    if (value.curatorID is Optional.Present) {
      writer.name("curatorID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.curatorID)
    }

    if (value.endAt is Optional.Present) {
      writer.name("endAt")
      // endAt is a Time custom scalar whose adapter is looked up in customScalarAdapters on each
      // call and handled as a String value; nullable() lets Present(null) write a JSON null.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().present().toJson(writer, customScalarAdapters, value.endAt)
    }

    if (value.filter is Optional.Present) {
      writer.name("filter")
      ClipsFilter_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.filter)
    }

    if (value.isFeatured is Optional.Present) {
      writer.name("isFeatured")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isFeatured)
    }

    if (value.languages is Optional.Present) {
      writer.name("languages")
      // languages is a nullable list of Language enum values, so Present(listOf(a, b)) writes a
      // two-element array and Present(null) writes null.
      Language_ResponseAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.languages)
    }

    if (value.period is Optional.Present) {
      writer.name("period")
      ClipsPeriod_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.period)
    }

    if (value.sort is Optional.Present) {
      writer.name("sort")
      ClipsSort_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.sort)
    }

    if (value.startAt is Optional.Present) {
      writer.name("startAt")
      // startAt uses the same Time adapter lookup as endAt, so both bounds of the range are
      // encoded the same way.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().present().toJson(writer, customScalarAdapters, value.startAt)
    }
  }
}
