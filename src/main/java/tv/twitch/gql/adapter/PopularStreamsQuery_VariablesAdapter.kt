/*
 * Writes the PopularStreamsQuery variables as a JSON object keyed by GraphQL variable names, and
 * is only for serialization, since reading throws. Each optional variable is written only when its
 * Optional is Present, while includesFreeformTags and includeGuestStarSessionDetails are written
 * on every call, in a fixed order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

import tv.twitch.gql.PopularStreamsQuery
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.adapter.Language_ResponseAdapter
import tv.twitch.gql.type.adapter.RecommendationsContext_InputAdapter
import tv.twitch.gql.type.adapter.StreamSort_ResponseAdapter

public object PopularStreamsQuery_VariablesAdapter : Adapter<PopularStreamsQuery> {
  /**
   * Any attempt to read variables back from JSON ends in IllegalStateException.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PopularStreamsQuery = throw IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PopularStreamsQuery,
  ) {
    // Absent and Present give different output: Optional.Absent leaves first out of the object,
    // while Optional.Present(null) writes "first": null; present() unwraps the value before the
    // inner adapter writes it.
    if (value.first is Optional.Present) {
      writer.name("first")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.first)
    }
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      // The Cursor scalar is written through whatever adapter customScalarAdapters returns for
      // Cursor.type, typed as String, so the cursor's JSON form follows that registration.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.cursor)
    }
    if (value.languages is Optional.Present) {
      writer.name("languages")
      // languages is written as a JSON array of Language values, or as null.
      Language_ResponseAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.languages)
    }
    if (value.tags is Optional.Present) {
      writer.name("tags")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.tags)
    }
    if (value.freeformTags is Optional.Present) {
      writer.name("freeformTags")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.freeformTags)
    }
    // Not optional: this flag is written on every call, true or false.
    writer.name("includesFreeformTags")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includesFreeformTags)
    if (value.sort is Optional.Present) {
      writer.name("sort")
      StreamSort_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.sort)
    }
    if (value.requestID is Optional.Present) {
      writer.name("requestID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.requestID)
    }
    if (value.recommendationsContext is Optional.Present) {
      writer.name("recommendationsContext")
      // recommendationsContext is written as a nested object by its input adapter, or as null.
      RecommendationsContext_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.recommendationsContext)
    }
    writer.name("includeGuestStarSessionDetails")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeGuestStarSessionDetails)
  }
}
