/*
 * Writes a SearchForTarget as GraphQL input JSON: an optional cursor string, a required index
 * enum, and an optional limit integer. Reading is refused.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.SearchForTarget

object SearchForTarget_InputAdapter : Adapter<SearchForTarget> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForTarget {
    // Throws IllegalStateException unconditionally; this adapter only serializes input.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchForTarget,
  ) {
    // cursor is written only when Present. Present(null) yields "cursor":null, while an absent
    // value drops the key.
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.cursor)
    }
    writer.name("index")
    // index is always written, through SearchIndex_ResponseAdapter, which writes the enum's
    // rawValue as a JSON string.
    SearchIndex_ResponseAdapter.toJson(writer, customScalarAdapters, value.index)
    // The optional limit works the same way as cursor. For example, an absent cursor with limit
    // Present(10) gives {"index":…,"limit":10} once the caller has wrapped it in an object.
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
  }
}
